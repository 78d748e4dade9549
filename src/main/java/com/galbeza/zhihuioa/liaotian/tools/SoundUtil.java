/*
 * Records microphone audio into AMR files and plays voice clips, switching a chat bubble's
 * ImageView between an animated icon while playing and a static icon when stopped. Callers share
 * the one object from getInstance. Recording runs startRecord, then repeated getAmplitudeEMA polls
 * for a smoothed level, then stopRecord. Playback runs playRecorder, which for an existing local
 * file also starts a 100 ms Timer that reports duration and position to the registered listener.
 * stopPlay, stopPlayRecorder or the completion callback cancel that timer and release the player.
 * The recorder and the isPlaying flag are static; the player, timer and listener belong to the
 * instance.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.format.Time;
import android.widget.ImageView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SoundUtil
{
	/**
	 * Created lazily by getInstance and shared by every caller, so only one player and one
	 * listener exist at a time.
	 */
	private static SoundUtil INSTANCE;
	/**
	 * Null whenever no recording is active; getAmplitude relies on that to return 0.
	 */
	private static MediaRecorder mMediaRecorder;
	private String timeFormat;
	private TimerTask mTask;
	/**
	 * Running smoothed amplitude. startRecord resets it to 0 and each getAmplitudeEMA call updates
	 * it.
	 */
	private double mEMA = 0.0;
	private MediaPlayer mMediaPlayer;
	/**
	 * Weight given to the newest sample in the moving average; the remaining 0.4 keeps the
	 * previous value.
	 */
	static private final double EMA_FILTER = 0.6; // 0.6
	private Timer mTimer;
	private OnLectureVoicePlayListener lectureVoicePlayListener;


	/**
	 * Set by this class's start and stop paths but not by pause, so it can differ from
	 * isPlaying(), which asks the player itself.
	 */
	public static boolean isPlaying = false;
	
	/**
	 * The outer null check skips locking once the instance exists; the inner check stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static SoundUtil getInstance()
	{
		if( INSTANCE == null )
		{
			synchronized( SoundUtil.class )
			{
				if( INSTANCE == null )
				{
					INSTANCE = new SoundUtil();
				}
			}
		}
		
		return INSTANCE;
	}
	
	private static void initMedia() throws Exception
	{
		mMediaRecorder = new MediaRecorder();
		mMediaRecorder.setAudioSource( MediaRecorder.AudioSource.MIC );
		mMediaRecorder.setOutputFormat( MediaRecorder.OutputFormat.THREE_GPP );
		mMediaRecorder.setAudioEncoder( MediaRecorder.AudioEncoder.AMR_NB );
	}
	
	public MediaPlayer getMediaplaer()
	{
		return mMediaPlayer;
	}
	
	/**
	 * Builds a new recorder on each call. MediaRecorder needs this order (source, format, encoder,
	 * output file) before prepare and then start. A failure in any step is only printed and leaves
	 * no recording running.
	 */
	public void startRecord( File filePath )
	{
		try
		{
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setAudioSource( MediaRecorder.AudioSource.MIC );
			mMediaRecorder.setOutputFormat( MediaRecorder.OutputFormat.THREE_GPP );
			mMediaRecorder.setAudioEncoder( MediaRecorder.AudioEncoder.AMR_NB );
			mMediaRecorder.setOutputFile( filePath.getAbsolutePath() );
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			// Restarts smoothing so the level from an earlier recording does not carry into the
			// new one.
			mEMA = 0.0;
		}
		catch( IllegalStateException e )
		{
			e.printStackTrace();
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
	}
	


	public StringBuilder getFilePath( Context context, String userId )
	{
		StringBuilder filepath = new StringBuilder();
		
		return filepath.append( userId );
	}
	
	public String getFilePath( String userId )
	{
		// The directory and userId are joined with no separator added here, so any slash must come
		// from FileUtil's path.
		String filepath = FileUtil.getRecentChatPath();
		return filepath + userId;
	}
	
	/**
	 * Builds a relative name from the current local time with each field below ten zero-padded;
	 * 9:05:03 becomes "090503" in the last six digits.
	 */
	public String getRecordFileName( String userId )
	{
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		// Time.month is zero-based, so January (0) becomes 1 before padding.
		int month = t.month + 1;
		int day = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		String yearstr = String.valueOf( year );
		String monthstr = String.valueOf( month );
		String daystr = String.valueOf( day );
		String hourstr = String.valueOf( hour );
		String minutestr = String.valueOf( minute );
		String secondstr = String.valueOf( second );
		monthstr = monthstr.length() == 1 ? ( "0" + monthstr ) : monthstr;
		daystr = daystr.length() == 1 ? ( "0" + daystr ) : daystr;
		hourstr = hourstr.length() == 1 ? ( "0" + hourstr ) : hourstr;
		minutestr = minutestr.length() == 1 ? ( "0" + minutestr ) : minutestr;
		secondstr = secondstr.length() == 1 ? ( "0" + secondstr ) : secondstr;
		
		// Also stored in timeFormat as a side effect and overwritten by each call.
		timeFormat = yearstr + monthstr + daystr + hourstr + minutestr + secondstr;
		// The result is "chat/", userId, a double slash, the fourteen-digit stamp, a literal 0 and
		// ".amr".
		return "chat/" + userId + "//" + timeFormat + 0 + ".amr";
	}
	
	/**
	 * 停止录音
	 */
	public void stopRecord()
	{
		if( mMediaRecorder != null )
		{
			try
			{
				// MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
				// for example right after start; the catch still releases the recorder so the
				// microphone is freed.
				mMediaRecorder.stop();
				mMediaRecorder.release();
			}
			catch( RuntimeException e )
			{
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
			// Cleared on both paths so that getAmplitude returns 0 and a later stopRecord does
			// nothing.
			mMediaRecorder = null;
		}
		
	}
	
	public String getDiskFielsDir( Context paramContext )
	{
		return FileUtil.getRecentChatPath();
	}
	
	public double getAmplitude()
	{
		// Divides the peak amplitude since the last call by 2700.0; a peak of 5400 gives 2.0.
		if( mMediaRecorder != null ) return ( mMediaRecorder.getMaxAmplitude() ) / 2700.0;
		
		return 0;
	}
	
	public double getAmplitudeEMA()
	{
		double amp = getAmplitude();
		// Exponential moving average. Starting from 0 with two samples of 2.0, the value is 1.2,
		// then 0.6*2.0 + 0.4*1.2 = 1.68.
		mEMA = EMA_FILTER * amp + ( 1.0 - EMA_FILTER ) * mEMA;
		return mEMA;
	}
	
	/**
	 * 停止播放
	 */
	public void stopPlay()
	{
		// The timer and task are cancelled before the player is released, so progress ticks stop
		// first.
		if( mTimer != null )
		{
			mTimer.cancel();
			mTimer = null;
		}
		if( mTask != null )
		{
			mTask.cancel();
			mTask = null;
		}
		if( mMediaPlayer != null )
		{
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		isPlaying = false;
	}
	
	public void stopPlayRecorder( Context context, String path, final ImageView iv, final boolean isCome )
	{
		if( mTimer != null )
		{
			mTimer.cancel();
			mTimer = null;
		}
		if( mTask != null )
		{
			mTask.cancel();
			mTask = null;
		}
		if( mMediaPlayer != null )
		{
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		isPlaying = false;
		// Restores the static icon that matches the message direction, incoming or outgoing.
		if( isCome )
		{
			iv.setImageResource( R.drawable.chatfrom_voice_playing );
		}
		else
		{
			iv.setImageResource( R.drawable.chatto_voice_playing );
		}
	}
	
	/**
	 * Pauses without cancelling the timer, so ticks continue but skip reporting while the player
	 * is not playing. The icon is set to the incoming static drawable in every case.
	 */
	public void pauseRecorder( ImageView iv )
	{

		if( mMediaPlayer != null )
		{
			mMediaPlayer.pause();

			iv.setImageResource( R.drawable.chatfrom_voice_playing );

		}
	}
	
	public void startRecorder( ImageView iv )
	{

		if( mMediaPlayer != null )
		{
			mMediaPlayer.start();

			iv.setImageResource( R.drawable.voice_from_icon );
			// The cast needs voice_from_icon to be an AnimationDrawable, or it throws.
			AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
			ad.start();
		}
	}
	
	public  boolean isPlaying()
	{
		if( mMediaPlayer != null )
		{
			return mMediaPlayer.isPlaying();
		}
		return false;
	}
	
	/**
	 * 开始语音播放
	 */
	public void playRecorder( final Context context, final String path, final ImageView iv, final boolean isCome )
	{
		// One player is reused across calls. stop and reset return it to the idle state, which
		// MediaPlayer requires before a new setDataSource.
		if( mMediaPlayer == null )
		{
			mMediaPlayer = new MediaPlayer();
		}
		try
		{
			if( mMediaPlayer.isPlaying() )
			{
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset();
			
			File file = new File( path );
			if( file.exists() )
			{
				// An existing but empty file only shows a toast; nothing is played and the icon
				// stays as it was.
				if( file.length() == 0 )
				{
					CommonUtil.showToast( context, context.getResources().getString( R.string.invalid_audio )  );
				}
				else
				{
					mMediaPlayer.setDataSource( path );
					// prepare is synchronous and blocks the calling thread until the source is
					// ready.
					mMediaPlayer.prepare();
					mMediaPlayer.start();
					
					// Progress ticks start only on this branch, for existing local files.
					upDataSeekBar();

					isPlaying = true;
					if( isCome )
					{
						iv.setImageResource( R.drawable.voice_from_icon );
					}
					else
					{
						iv.setImageResource( R.drawable.voice_to_icon );
					}
					AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
					ad.start();
					mMediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion( MediaPlayer mp )
						{
							// Reports the duration while the player still exists, then cancels
							// ticks, releases the player and restores the direction's static icon.
							if( lectureVoicePlayListener != null && mMediaPlayer!=null)
							{
								lectureVoicePlayListener.onLectureVoicePlayComplete( mMediaPlayer.getDuration() );
							}
							if( mTimer != null )
							{
								mTimer.cancel();
								mTimer = null;
							}
							if( mTask != null )
							{
								mTask.cancel();
								mTask = null;
							}
							mMediaPlayer.stop();
							mMediaPlayer.release();
							mMediaPlayer = null;
							isPlaying = false;
							if( isCome )
							{
								iv.setImageResource( R.drawable.chatfrom_voice_playing );
							}
							else
							{
								iv.setImageResource( R.drawable.chatto_voice_playing );
							}
						}
					} );
				}
			}
			else
			{
				// setDataSource also accepts network URLs, so a path with no local file is still
				// tried. This branch starts no progress timer, so the listener hears only the
				// completion callback.
				mMediaPlayer.setDataSource( path );
				mMediaPlayer.prepare();
				mMediaPlayer.start();

				isPlaying = true;
				if( isCome )
				{
					iv.setImageResource( R.drawable.voice_from_icon );
				}
				else
				{
					iv.setImageResource( R.drawable.voice_to_icon );
				}
				AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
				ad.start();
				mMediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener()
				{
					@Override
					public void onCompletion( MediaPlayer mp )
					{
						if( lectureVoicePlayListener != null && mMediaPlayer!=null)
						{
							lectureVoicePlayListener.onLectureVoicePlayComplete( mMediaPlayer.getDuration() );
						}
						if( mTimer != null )
						{
							mTimer.cancel();
							mTimer = null;
						}
						if( mTask != null )
						{
							mTask.cancel();
							mTask = null;
						}
						mMediaPlayer.stop();
						mMediaPlayer.release();
						mMediaPlayer = null;
						isPlaying = false;
						if( isCome )
						{
							iv.setImageResource( R.drawable.chatfrom_voice_playing );
						}
						else
						{
							iv.setImageResource( R.drawable.chatto_voice_playing );
						}
					}
				} );
			}
		}
		catch( Exception e )
		{
			// A setup failure, such as prepare on an unreadable source, is only printed; the icon
			// stays unchanged and the player stays allocated for the next call.
			e.printStackTrace();
		}
	}
	/**
	 * Creates the timer and the task only when they are absent, so repeated calls never stack a
	 * second ticker.
	 */
	private void upDataSeekBar() {

		if ( mTimer == null) {
			mTimer = new Timer();
		}

		if ( mTask == null) {
			mTask = new TimerTask() {

				public void run() {

					// Fields are copied to locals so that a concurrent stopPlay nulling them
					// cannot cause a null dereference between the check and the call.
					OnLectureVoicePlayListener listener = lectureVoicePlayListener;
					MediaPlayer player = mMediaPlayer;
					try {
						if ( listener == null ||  player == null||!player.isPlaying()) {
							return;
						}

						listener.onLectureVoicePlay(player.getDuration(),player.getCurrentPosition());
					} catch ( IllegalStateException e ) {
						// The player was released on another thread; this tick is skipped.
					}

				}
			};
			// Runs at once and then every 100 ms on the Timer's own background thread, not the UI
			// thread.
			mTimer.schedule( mTask, 0, 100 );
		}
	}


	/**
	 * Holds a single listener that each call replaces; null silences both progress and completion
	 * reports.
	 */
	public void setOnLectureVoicePlayListener( OnLectureVoicePlayListener lectureVoicePlayListener)
	{
		this.lectureVoicePlayListener = lectureVoicePlayListener;
	}

	/**
	 * Times are in milliseconds as MediaPlayer reports them; progress arrives on the timer thread.
	 */
	public interface OnLectureVoicePlayListener
	{
		void onLectureVoicePlay( int duration,int currentPosition);

		void onLectureVoicePlayComplete( int duration );

	}


}
