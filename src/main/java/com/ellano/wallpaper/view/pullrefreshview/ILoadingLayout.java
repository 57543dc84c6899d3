package com.ellano.wallpaper.view.pullrefreshview;

/**
 * Contract for a header or footer view that follows the pull state; the grid footer is driven
 * through setState and getState.
 */
public interface ILoadingLayout {

    /**
     * 返回当前状态
     * @return
     */
    public State getState();

    /**
     * 设置状态
     * @param state
     */
    public void setState(State state);

    /**
     * 返回标签内容的大小
     * 
     * @return
     */
    public int getContentSize();

    /**
     * Called when the UI has been to pulled directly by the user.
     * 
     * @param scaleOfLayout
     */
    public void onPull(float scaleOfLayout);

    /**
     * 滑动状态
     *
     */
    public enum State {
        /**
         * Initial state
         */
        NONE,
        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh function.
         */
        RESET,

        /**
         * When the UI is in a state which means that the user has pulled on the
         * Pull-to-Refresh view but has not reached the point of releasing to
         * refresh.
         */
        PULL_TO_REFRESH,
        /**
         * Reached when the pull has gone far enough that releasing starts a refresh.
         */
        RELEASE_TO_REFRESH,
        /**
         * When the UI is currently refreshing, caused by a pull gesture.
         */
        REFRESHING,
        /**
         * The grid footer shows scroll loading with REFRESHING, not this state.
         */
        @Deprecated
        LOADING,
        /**
         * 没有更多数据
         */
        NO_MORE_DATA
    }
}
