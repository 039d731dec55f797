/*
 * Runs one background thread that calls onTick on every registered TickListener about every 300
 * ms. The thread starts when a listener is added while no thread is running, and is stopped and
 * joined once a removal leaves the list empty. getInstance returns a shared timer, but each
 * separately constructed instance runs its own thread.
 */
package com.elvoro.iVMS.business.component.play.util;

import java.util.LinkedList;

/**
 * 计时器，每300毫秒通知一次所有监听者
 */
public class CTimer implements Runnable {

	private static CTimer instance = null;

	private Thread thread;

	private LinkedList<TickListener> listeners;

	private boolean stopped;

	public CTimer() {
		this.thread = null;
		this.listeners = new LinkedList<TickListener>();
		this.stopped = false;
	}

	public static CTimer getInstance() {
		if (instance == null) {
			instance = new CTimer();
		}

		return instance;
	}

	/**
	 * Holding the instance lock makes add and remove run one at a time; a null thread means no
	 * loop is running, and stopped is reset so a timer that was emptied and refilled ticks again.
	 */
	public final synchronized void addListener(TickListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}

		if (thread == null) {
			stopped = false;
			thread = new Thread(this);
			thread.start();
		}
	}

	public final synchronized void removeListener(TickListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}

		if (listeners.isEmpty()) {
			stopped = true;
			try{
				if(thread != null){
					thread.join();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
			thread = null;
		}
	}

	@Override
	public void run() {
		while (!stopped) {

			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The list lock is held for the whole round, so add and remove from other threads wait
			// until every listener has been called.
			synchronized (listeners) {
				for (TickListener l : listeners) {
					l.onTick();
				}
			}
		}
	}

	public interface TickListener {
		public void onTick();
	}
}
