package com.cybelor.repairhelpertechnician.media;

import android.media.MediaPlayer;
import android.view.View;

import com.cybelor.repairhelpertechnician.R;

/**
 * When a clip ends, puts the playing view back to the idle icon and clears playingView, so the next
 * tap on it plays again.
 */
class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final SoundPlayer player;
	
	SoundCompletionListener(SoundPlayer player) {
		
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		
		if(player.playingView != null) {
			
			View view = player.playingView.get();
			if(view != null) {
				
				view.setBackgroundResource(R.drawable.voice_input_msg_voice);
			}
			player.playingView = null;
		}
	}
}
