/*
 * Payload types posted and received through EventBus, where the class of the object decides which
 * @Subscribe methods get it. Empty classes act as pure signals. The others carry immutable or
 * constructor-set data that subscribers read through getters. Within this document, UserCache
 * posts HistoryChangedEvent, and BroCountManager handles LoginEvent2, LogoutEvent and
 * BroChangeEvent.
 */
package com.ellano.vip.util;

import com.ellano.vip.bean.CollectPhotoInfo;
import com.ellano.vip.bean.UserInfo;
import com.ellano.vip.bean.VideoInfo;

public class EventBusObject extends com.jiujie.base.util.EventBusObject {
    /**
     * Carries a tab position; index is package-private, so other classes in this package can read
     * it without the getter.
     */
    public static class MainTab {
        int index;

        public MainTab(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Signal-only events: subscribers react to the event type alone, and no fields are read.
     */
    public static class LogoutEvent {

    }

    public static class LoginEvent2 {

    }

    /**
     * Wraps a UserInfo; the reference is final, but the UserInfo itself can still be changed by
     * whoever holds it.
     */
    public static class UserEvent {

        private final UserInfo user;

        public UserEvent(UserInfo user) {
            this.user = user;
        }

        public UserInfo getUser() {
            return user;
        }
    }

    public static class ClearEvent {
    }
    public static class HistoryChangedEvent {
    }
    public static class ResetEvent {
    }
    public static class ExitEvent {
    }

    public static class RefreshEvent {
    }

    /**
     * The two constructors fill separate fields: the one-argument form sets only success, leaving
     * done false, progress 0 and path null, while the three-argument form leaves success false.
     */
    public static class DownloadEvent {
        private boolean success;
        private boolean done;
        private int progress;
        private String path;

        public DownloadEvent(boolean success) {
            this.success = success;
        }

        public DownloadEvent(boolean done, int progress, String path) {
            this.done = done;
            this.progress = progress;
            this.path = path;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getProgress() {
            return progress;
        }

        public String getPath() {
            return path;
        }

        public boolean isDone() {
            return done;
        }
    }


    /**
     * Every field is final and set once; note that the constructor takes flag last, while the
     * fields declare it second.
     */
    public static class VideoTaskEvent {
        private  final int total;
        private final boolean flag;
        private  final String title;
        private  final String url;
        private final String cover;
        public VideoTaskEvent(int total, String title, String url, String cover, boolean flag) {
            this.total = total;
            this.flag = flag;
            this.title = title;
            this.url = url;
            this.cover = cover;
        }

        public int getTotal() {
            return total;
        }

        public boolean isFlag() {
            return flag;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class BroChangeEvent {
        private boolean follow;
        private int count;
        private boolean flag;

        /**
         * The one-argument form copies the same value into both follow and flag and leaves count
         * at 0.
         */
        public BroChangeEvent(boolean flag) {
            this.follow = flag;
            this.flag = flag;
        }

        /**
         * This form leaves flag at its default false, so isFlag cannot tell it apart from an event
         * built with new BroChangeEvent(false).
         */
        public BroChangeEvent(int count, boolean follow) {
            this.count = count;
            this.follow = follow;
        }

        public int getCount() {
            return count;
        }

        public boolean isFollow() {
            return follow;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * Reports that a photo was collected (true) or uncollected (false).
     */
    public static class PhotoCollectEvent {
        private final CollectPhotoInfo photo;
        private final boolean collect;

        public PhotoCollectEvent(CollectPhotoInfo photo, boolean collect) {
            this.photo = photo;
            this.collect = collect;
        }

        public CollectPhotoInfo getPhoto() {
            return photo;
        }

        public boolean isCollect() {
            return collect;
        }
    }

    /**
     * Same shape as PhotoCollectEvent, but for a VideoInfo.
     */
    public static class VideoCollectEvent {
        private final VideoInfo video;
        private final boolean collect;

        public VideoCollectEvent(VideoInfo video, boolean collect) {
            this.video = video;
            this.collect = collect;
        }

        public VideoInfo getVideo() {
            return video;
        }

        public boolean isCollect() {
            return collect;
        }

    }
    /**
     * Carries one free-form string; the final field means it cannot change after posting.
     */
    public static class MessageEvent {
        private final String message;
        
        public MessageEvent(String message) {
            this.message = message;
        }
        
        public String getMessage() {
            return message;
        }
    }
    
    /**
     * Carries a single int that is fixed when the event is constructed.
     */
    public static class CountEvent {
        private final int count;
        
        public CountEvent(int count) {
            this.count = count;
        }
        
        public int getCount() {
            return count;
        }
    }

    /**
     * Pairs a text label with a boolean; both are final.
     */
    public static class TextFlagEvent{
        private final String label;
        private final boolean flag;

        public TextFlagEvent(String label, boolean flag) {
            this.label = label;
            this.flag = flag;
        }

        public boolean getFlag() {
            return flag;
        }

        public String getLabel() {
            return label;
        }
    }
}
