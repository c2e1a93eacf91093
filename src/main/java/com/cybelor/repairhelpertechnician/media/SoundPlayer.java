/*
 * Plays one voice clip at a time through a single shared MediaPlayer, taking the file path from
 * the tapped view's tag. The playing view shows the play icon. Tapping it again stops playback,
 * tapping another view switches to that clip, and SoundCompletionListener restores the icon when a
 * clip ends.
 */
package com.cybelor.repairhelpertechnician.media;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.cybelor.repairhelpertechnician.R;

import java.lang.ref.WeakReference;

public class SoundPlayer {

	private static SoundPlayer instance;
	
	private MediaPlayer player;
	
	/**
	 * Weak, so a view removed from the screen can still be collected; package-visible because the
	 * completion listener reads and clears it.
	 */
	WeakReference<View> playingView;
	
	public static SoundPlayer getInstance() {
		
		if (null == instance)
			instance = new SoundPlayer();
		
		return instance;
	}
	
	/**
	 * 播放音频
	 * @param view 以 tag 保存音频文件路径的视图
	 */
	public synchronized void play(View view) {
		
		Log.i("SoundPlayer", "start");
		
		if(player == null) {
			player = new MediaPlayer();
		}
		
		if(playingView != null) {
			
			View oldView = playingView.get();
			if(oldView != null) {
				
				oldView.setBackgroundResource(R.drawable.voice_input_msg_voice);
				
				// Tapping the view that is already playing works as a toggle: it stops playback
				// instead of restarting it.
				if(oldView.equals(view)) {
					stop();
					return;
				}
			}
		}
		
		playingView = new WeakReference<View>(view);
		
		view.setBackgroundResource(R.drawable.voice_input_msg_voice_play);
		
		String filePath = (String)view.getTag();
		
		try {
			
			player.reset();
			player.setDataSource(filePath);
			player.prepare();
			player.start();
			player.setOnCompletionListener(new SoundCompletionListener(this));
		}
		catch(Exception ex) {
			
			// Nothing plays: the view goes back to the idle icon and is no longer the playing one.
			view.setBackgroundResource(R.drawable.voice_input_msg_voice);
			playingView = null;
			Log.v("SoundPlayer", String.valueOf(ex));
		}
	}
	
	/**
	 * 停止播放当前声音
	 */
	public synchronized void stop() {
		
		Log.i("SoundPlayer", "start");
		
		if(player != null) {
			
			player.stop();
			playingView = null;
		}
	}
}
