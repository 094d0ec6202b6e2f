/*
 * Publish callback for the Facebook photo share started by ShareOptionListener.
 */
package com.ralbetor.treats;

final class FacebookShareCallback extends com.sromku.simple.fb.listeners.OnPublishListener {
	final ShareOptionListener parent;

	FacebookShareCallback(ShareOptionListener parent) {
		super();
		this.parent = parent;
	}

}
