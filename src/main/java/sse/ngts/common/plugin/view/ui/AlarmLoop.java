/*
 * Plays a looping warning sound on demand. One lazily created instance loads the clip and starts a
 * background thread. doAlarm and stopAlarm only flip the volatile isAlarm flag. The thread polls
 * that flag every SLEEP_TIME milliseconds and starts or stops the clip when the flag and
 * isAlarmNow disagree.
 */
package sse.ngts.common.plugin.view.ui;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

import org.apache.log4j.Logger;

import sse.ngts.common.plugin.view.ui.swing.UIConstant;

public class AlarmLoop
{
	private static final int SLEEP_TIME = 50;
	private static final Logger log = Logger
			.getLogger(AlarmLoop.class);
	private final String wavFile = "warning.wav";
	private static AlarmLoop instance = null;
	/**
	 * Written under the instance lock by doAlarm and stopAlarm, and read without any lock by the
	 * polling thread, hence volatile.
	 */
	private volatile boolean isAlarm = false;
	private AudioClip audioClip = null;
	/**
	 * Touched only by the polling thread; it records whether loop() is active, so each change of
	 * isAlarm produces exactly one loop or stop call.
	 */
	private boolean isAlarmNow = false;

	private AlarmLoop()
	{
		URL url = AlarmLoop.class.getClassLoader()
		.getResource(UIConstant.ASSET_FOLDER_PATH + wavFile);
		if (null == url)
		{
			log.warn("resouce "+wavFile+" not found");
			// Without a clip no polling thread is started, and doAlarm and stopAlarm only log a
			// warning.
			return;
		}
		audioClip = Applet.newAudioClip(url);

		new Thread(new AlarmThread(), "AlarmThread").start();
	}

	public static synchronized AlarmLoop getInstance()
	{
		if (instance == null)
		{
			instance = new AlarmLoop();
		}
		return instance;
	}

	public synchronized void doAlarm()
	{
		if(null == audioClip) 
		{
			log.warn("No action to alarm flag since the audio clip is null");
			return;
		}
		
		if(isAlarm) return;
		
		if (audioClip != null && !isAlarm)
		{
			isAlarm = true;
		}
	}

	public synchronized void stopAlarm()
	{
		if(null == audioClip) 
		{
			log.warn("No action to alarm flag since the audio clip is null");
			return;
		}
		
		if(!isAlarm) return;
		
		isAlarm = false;
	}

	private class AlarmThread extends Thread
	{
		public void run()
		{
			for (;;)
			{
				try
				{
					mainLoop();
					// If mainLoop throws, the catch below logs the error and keeps the loop alive,
					// but the sleep is skipped on that pass.
					sleep(SLEEP_TIME);
				}
				catch (Throwable t)
				{
					log.error("", t);
				}
			}
		}

		private void mainLoop()
		{
			if (isAlarm)
			{
				if(!isAlarmNow)
				{
					audioClip.loop();
					isAlarmNow = true;
				}
			}
			else
			{
				if(isAlarmNow)
				{
					audioClip.stop();
					isAlarmNow = false;
				}
			}
			
		}
	}
}
