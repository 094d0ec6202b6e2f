package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ArViewClickListener implements View.OnClickListener
{
	final ARview arView;

	ArViewClickListener(ARview arView)
	{
		this.arView = arView;
	}

	@Override
	public final void onClick(View view)
	{
		// Opens the AR promotion only when there is a network. Otherwise it shows a short toast.
		if(arView.isNetworkAvailable())
		{
			Intent intent = new Intent(this.arView, PromotionAR.class);
			arView.startActivity(intent);
			return;
		}
		Toast.makeText(this.arView, "No Internet connection!", Toast.LENGTH_SHORT).show();
	}
}
