/*
 * An ExpandableListView with a pull-to-refresh header. Touch events in dispatchTouchEvent drive a
 * state machine through NORMAL, PULL_DOWN, RELEASE and REFRESHING. After each event, updateHeader
 * redraws the arrow, spinner, text and top padding for the current state. A pull starts only while
 * onScroll reports position 0 as the first visible item. Releasing past the threshold calls
 * onRefresh, and the view stays in REFRESHING until the owner calls onRefreshComplete.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.base.NetStatusUtil;

public class ChannelExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	private static final class RefreshState {
		public static final int PULL_DOWN = 1;
		public static final int RELEASE = 2;
		public static final int REFRESHING = 3;
		public static final int NORMAL = 4;
	}

	public interface RefreshCallback {
		void onRefresh();
	}

	private RefreshCallback refreshCallback;

	private LinearLayout headerView;

	private TextView infoView;

	private ImageView arrowView;

	private ImageView progressView;

	/**
	 * RotateAnimation
	 */
	private RotateAnimation pullDownAnim;

	private RotateAnimation releaseAnim;

	private RotateAnimation loadingAnim;

	private int state = RefreshState.NORMAL;

	/**
	 * The state updateHeader last drew; comparing it with state decides whether the arrow flip
	 * animation must start.
	 */
	private int lastState = RefreshState.NORMAL;

	private int scrollPosition = 0;

	/**
	 * Measured once in initHeader; a negative top padding of this size hides the header above the
	 * list.
	 */
	private int headerHeight;

	private boolean pulling = false;

	private int touchStartY;

	public ChannelExpandableListView(Context context) {
		super(context);
		initHeader();
	}

	public ChannelExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	public ChannelExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}

	public void setOnRefreshCallback(RefreshCallback callBack) {
		this.refreshCallback = callBack;
	}

	/** Ends the refresh that onRefresh started and hides the header again. */
	public void onRefreshComplete() {
		state = RefreshState.NORMAL;
		updateHeader(0);
	}

	/**
	 * The arrow animations turn 180 degrees and back in 300 ms and keep their end pose. The
	 * spinner turns without end, once per second, at a constant speed.
	 */
	private void initHeader() {
		pullDownAnim = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		pullDownAnim.setDuration(300);
		pullDownAnim.setFillAfter(true);

		releaseAnim = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		releaseAnim.setDuration(300);
		releaseAnim.setFillAfter(true);

		loadingAnim = new RotateAnimation(0, 359,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		loadingAnim.setDuration(1000);
		loadingAnim.setInterpolator(new LinearInterpolator());
		loadingAnim.setRepeatCount(-1);
		loadingAnim.setFillAfter(true);
		loadingAnim.setFillBefore(true);

		setOnScrollListener(this);

		headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.camera_list_header, null);
		arrowView = (ImageView) headerView
				.findViewById(R.id.channel_header_arrow_imageview);
		progressView = (ImageView) headerView
				.findViewById(R.id.channel_header_progressbar);
		infoView = (TextView) headerView
				.findViewById(R.id.channel_header_info1_textview);

		int height;
		int width;
		ViewGroup.LayoutParams p = headerView.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The header is not attached yet, so it is measured by hand. The width comes from its
		// layout params with no parent size. The height is exact when positive and otherwise
		// unspecified, so the header takes its wrap-content height.
		width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		height = p.height;
		int lpHeight = height;

		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(width, childHeightSpec);

		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		addHeaderView(headerView);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		scrollPosition = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// pulling and touchStartY are set once per gesture, on the first DOWN or MOVE seen
				// while the list is at its top, and distance is measured from that point.
				if (scrollPosition == 0 && !pulling) {
					pulling = true;
					touchStartY = y;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (scrollPosition == 0 && !pulling) {
					pulling = true;
					touchStartY = y;
				}
				int distance = y - touchStartY;
				if (state != RefreshState.REFRESHING && pulling) {
					switch (state) {
					case RefreshState.NORMAL:
						if (distance > 0) {
							state = RefreshState.PULL_DOWN;
						}
						break;
					// The header moves a third of the finger distance, so RELEASE needs a pull of
					// three header heights. With a 60 px header, a 180 px pull reaches it and a
					// 170 px pull stays in PULL_DOWN.
					case RefreshState.PULL_DOWN:
						if (distance < 0) {
							state = RefreshState.NORMAL;
						} else if (distance / 3.0F >= headerHeight) {
							state = RefreshState.RELEASE;
						}
						break;
					case RefreshState.RELEASE:
						if (distance < 0) {
							state = RefreshState.NORMAL;
						} else if (distance / 3.0F < headerHeight) {
							state = RefreshState.PULL_DOWN;
						}
						break;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				// Letting go in PULL_DOWN cancels. In RELEASE, a refresh starts only when a
				// callback is set and the network is connected; otherwise the state falls back to
				// NORMAL.
				if (state != RefreshState.REFRESHING) {
					switch (state) {
					case RefreshState.NORMAL:
						break;
					case RefreshState.PULL_DOWN:
						state = RefreshState.NORMAL;
						if (refreshCallback != null) {
						}
						break;
					case RefreshState.RELEASE:
						if (refreshCallback == null) {
							state = RefreshState.NORMAL;
							// The exception is caught at the end of this method, so the event
							// still reaches super.dispatchTouchEvent, but the header update and
							// the reset of pulling below are skipped.
							throw new Exception(
									"没有设置回调  (ChannelListViewCallback is NULL)");
						}
						// 判断是否有网络
						if (!NetStatusUtil.isNetworkConnected()) {
							state = RefreshState.NORMAL;
							break;
						}
						state = RefreshState.REFRESHING;
						refreshCallback.onRefresh();
						break;
					default:
						break;
					}
				}
				pulling = false;
				break;
			}
			// Runs for every event, DOWN included, so the header is redrawn from the state the
			// switch above left.
			updateHeader(y - touchStartY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.dispatchTouchEvent(event);
	}

	private synchronized void updateHeader(int distance) {
		headerView.setVisibility(View.VISIBLE);

		switch (state) {
		case RefreshState.PULL_DOWN:
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.INVISIBLE);
			infoView.setText(R.string.kPullDownRefresh);
			// With a headerHeight of 60 and a 90 px pull, the top padding is -60 + 30 = -30, so
			// half of the header shows.
			headerView.setPadding(0, (int) (-1 * headerHeight + distance / 3.0F), 0, 0);
			// The flip animations play only when the state changes between PULL_DOWN and RELEASE,
			// not on every move within one state.
			if (RefreshState.RELEASE == lastState) {
				arrowView.clearAnimation();
				arrowView.startAnimation(releaseAnim);
			}

			break;
		case RefreshState.RELEASE:
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.INVISIBLE);
			infoView.setText(R.string.kReleaseRefresh);
			headerView.setPadding(0, (int) (-1 * headerHeight + distance / 3.0F), 0, 0);
			if (RefreshState.PULL_DOWN == lastState) {
				arrowView.clearAnimation();
				arrowView.startAnimation(pullDownAnim);
			}
			break;
		// NORMAL hides the header both with padding and with GONE. REFRESHING, below, pins it
		// fully visible with zero padding and starts the spinner.
		case RefreshState.NORMAL:
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.INVISIBLE);
			progressView.clearAnimation();
			arrowView.clearAnimation();
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			headerView.setVisibility(GONE);
			break;
		case RefreshState.REFRESHING:
			arrowView.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.VISIBLE);
			infoView.setText(R.string.kRefreshing);
			arrowView.clearAnimation();
			headerView.setPadding(0, 0, 0, 0);
			progressView.clearAnimation();
			progressView.startAnimation(loadingAnim);
			break;
		default:
			break;
		}
		lastState = state;
	}
}
