/*
 * Runs Runnables off the caller's thread through a shared instance that owns two executors. The
 * single-thread executor runs tasks one at a time in submission order, and the fixed pool runs up
 * to five at once. Both submit methods synchronize on the instance and drop the task when their
 * executor is shut down.
 */
package com.elvoro.iVMS.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>Title: TaskSubmitManager</p>
 * <p>MiddleTitle: 任务提交管理类</p>
 * <p>Description: 提交任务至单一线程或者线程池</p>
 */
public class TaskSubmitManager {

	/* 单例模式 */
	private static TaskSubmitManager instance = null;

	public static synchronized TaskSubmitManager getInstance() {
		if (instance == null) {
			instance = new TaskSubmitManager();
		}
		return instance;
	}
	
	/* 单一线程*/
	private ExecutorService singleThreadExecutor;
	
	/* 线程池 */
	private ExecutorService fixedThreadPool;
	
	/**
	 * The constructor is public, so creating an object directly gives it separate executors from
	 * the ones held by getInstance.
	 */
	public TaskSubmitManager(){
		super();
		singleThreadExecutor = null;
		fixedThreadPool = null;
		
		singleThreadExecutor = Executors.newSingleThreadExecutor();
		// With five threads, a sixth concurrent task waits in the pool's queue until a thread
		// frees up.
		fixedThreadPool = Executors.newFixedThreadPool(5);
	}
	
	
	/*----------------------------------------------------------------------------
	 * 									线程池、单一线程处理方法
	 -----------------------------------------------------------------------------*/
	
	/**
	 * <p>Method Name: submitToSingleThread</p>
	 * <p>Description: 提交任务到单一线程</p>
	 * @param runnable 需要执行的任务
	 *
	 */
	public final synchronized void submitToSingleThread(Runnable runnable){
		// A rejected task is discarded silently; the returned Future is ignored, so an exception
		// thrown by the task is held in it and never reported.
		if (!singleThreadExecutor.isTerminated() && !singleThreadExecutor.isShutdown()) {
			singleThreadExecutor.submit(runnable);
		}
		
	}
	
	/**
	 * <p>Method Name: submitToThreadPool</p>
	 * <p>Description: 提交任务到线程池</p>
	 * @param runnable 需要执行的任务
	 *
	 */
	public final synchronized void submitToThreadPool(Runnable runnable){
		if (!fixedThreadPool.isTerminated() && !fixedThreadPool.isShutdown()) {
			fixedThreadPool.submit(runnable);
		}
		
	}
	
}
