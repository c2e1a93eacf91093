/*
 * Holds one chat message that is either text or a recorded voice clip, marked by mType as
 * TYPE_TEXT or TYPE_VOICE. setKeyboardText fills a text message and stamps its creation time.
 * setPath fills a voice message from a local file: it measures the clip with MediaPlayer, reads
 * the file into a Base64 string through getBase64Data, and stamps the time. The other accessors
 * let the same object be filled field by field instead.
 */
package com.cybelor.repairhelpertechnician.model;

import android.media.MediaPlayer;
import android.util.Base64;

import com.cybelor.repairhelpertechnician.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 多媒体消息内容
 */
public class MultimediaMsgInfo {

	/**
	 * 消息类型，文本
	 */
	public final static int TYPE_TEXT = 1;

	/**
	 * 消息类型，语音
	 */
	public final static int TYPE_VOICE = 2;

	/**
	 * 文本内容
	 */
	private String mTextConntent;

	/**
	 * 语音文件url地址
	 */
	private String mAudioUrl;

	/**
	 * 语音文件Base64字符串
	 */
	private String mAudioData;

	/**
	 * 消息类型
	 */
	private int mType;

	/**
	 * 语音的位置
	 */
	private String mVoiceFilePath;

	/**
	 * 语音长度
	 */
	private int mLength;

	/**
	 * 创建时间
	 */
	private String mCreateTime;

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public String getTextConntent() {
		return mTextConntent;
	}

	public void setTextConntent(String textContent) {
		this.mTextConntent = textContent;
	}

	public String getAudioUrl() {
		return mAudioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.mAudioUrl = audioUrl;
	}

	public String getAudioData() {
		return mAudioData;
	}

	public void setAudioData(String audioData) {
		this.mAudioData = audioData;
	}

	public String getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(String createTime) {
		this.mCreateTime = createTime;
	}

	public String getVoiceFilePath() {
		return mVoiceFilePath;
	}

	public void setVoiceFilePath(String voiceClipPath) {
		this.mVoiceFilePath = voiceClipPath;
	}

	public int getLength() {
		return mLength;
	}

	public void setLength(int length) {
		this.mLength = length;
	}

	/**
	 * 设置语音的地址
	 * 
	 * @param localPath
	 *            语音的地址
	 */
	public void setPath(String localPath) {

		// The type becomes voice even when the file does not exist; in that case every other field
		// keeps its previous value.
		this.mType = TYPE_VOICE;
		if (new File(localPath).exists()) {
			this.mVoiceFilePath = localPath;

			MediaPlayer mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(localPath);
				mediaPlayer.prepare();
				// getDuration is in milliseconds, and integer division truncates to whole seconds,
				// so a 2,900 ms clip gives a length of 2.
				this.mLength = mediaPlayer.getDuration() / 1000;
				// getBase64Data reads mVoiceFilePath, so it has to run after that field is
				// assigned above.
				this.mAudioData = getBase64Data();
				this.mCreateTime = StringUtil.currentDateTime();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Releases the player whether or not prepare succeeded, so its native resources
				// are always freed.
				mediaPlayer.release();
			}

		}
	}

	/**
	 * 设置文本消息
	 * 
	 * @param text
	 *            文本消息内容
	 */
	public void setKeyboardText(String text) {
		this.mType = TYPE_TEXT;
		this.mTextConntent = text;
		this.mCreateTime = StringUtil.currentDateTime();

	}

	/**
	 * Returns the voice file as a Base64 string encoded with Android's DEFAULT flags, which break
	 * the output into lines. Returns null when the file does not exist or reading throws.
	 */
	public String getBase64Data() {
		File voiceFile = new File(mVoiceFilePath);
		if (voiceFile.exists()) {
			int size = 0;// 文件大小
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(voiceFile);
				size = (int) voiceFile.length();
				// The buffer is 100 bytes longer than the file, but only the count returned by
				// read is encoded. For a 5,000-byte file, the first 5,000 bytes of the 5,100-byte
				// buffer are used.
				byte[] buffer = new byte[size + 100];// 根据文件大小设置缓存的大小
				size = inputStream.read(buffer);
				return Base64.encodeToString(buffer, 0, size,
						Base64.DEFAULT);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs after the return inside try as well, so the stream is closed on every path
				// once it has been opened.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return null;
	}
}
