/*
 * Plays a voice clip when its bubble is tapped by passing the tapped view, tagged with the clip
 * path by MultimediaAdapter, to SoundPlayer.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.view.View;

import com.cybelor.repairhelpertechnician.media.SoundPlayer;

class VoiceClickListener implements View.OnClickListener {

	final MultimediaAdapter adapter;

	VoiceClickListener(MultimediaAdapter multimediaAdapter) {
		adapter = multimediaAdapter;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.getInstance().play(v);
	}

}
