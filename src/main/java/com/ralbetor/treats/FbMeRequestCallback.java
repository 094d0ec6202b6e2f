/*
 * Serves as the GraphUserCallback for the "me" request that FbSessionCallback makes when a session
 * is open, and holds a reference to that FbSessionCallback.
 */
package com.ralbetor.treats;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class FbMeRequestCallback implements Request.GraphUserCallback {
	
	final FbSessionCallback callback;
	
	FbMeRequestCallback(FbSessionCallback fbSessionCallback) {
		callback = fbSessionCallback;
	}
	
	@Override
	public final void onCompleted(GraphUser user, Response response) {
	}
	
}
