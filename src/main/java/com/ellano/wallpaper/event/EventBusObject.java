/*
 * Groups the payload classes posted on EventBus, extending the base library's EventBusObject.
 * Subscribers are matched by class, so each nested type works as its own channel. The empty ones
 * carry no data and signal by type alone. The others hold a few values set in the constructor and
 * read through getters. Only PageStateEvent and LoginStateEvent have two constructors, each
 * filling different fields.
 */
package com.ellano.wallpaper.event;

import com.ellano.wallpaper.model.SpecialInfo;

public class EventBusObject extends com.jiujie.base.util.EventBusObject {
    /**
     * Immutable name and url pair with a flag; nothing checks the strings, so either may be null.
     */
    public static class StringPairFlagEvent {
        private final String name;
        private final String url;
        private final boolean flag;

        public StringPairFlagEvent(String name, String url, boolean flag) {
            this.name = name;
            this.url = url;
            this.flag = flag;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    public static class IdTextFlagEvent {
        private final int id;
        private final String text;
        private final boolean flag;

        public IdTextFlagEvent(int id, String text, boolean flag) {
            this.id = id;
            this.text = text;
            this.flag = flag;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * Its flag getter is named getFlag, unlike the isFlag of the sibling classes.
     */
    public static class StringFlagEvent {
        private final String text;
        private final boolean flag;

        public StringFlagEvent(String text, boolean flag) {
            this.text = text;
            this.flag = flag;
        }
        public boolean getFlag() {
            return flag;
        }

        public String getText() {
            return text;
        }
    }

    public static class IntFlagEvent {
        private final int value;
        private final boolean flag;

        public IntFlagEvent(int value, boolean flag) {
            this.value = value;
            this.flag = flag;
        }

        public int getValue() {
            return value;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * Fields are not final and have no setters; whichever constructor is used, the fields it skips
     * keep Java defaults.
     */
    public static class PageStateEvent {
        private boolean enabled;
        private boolean checked;
        private int count;
        private String name;

        /**
         * Only enabled is set here: checked reads false, count 0 and name null.
         */
        public PageStateEvent(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * enabled is left false by this constructor, so isEnabled alone cannot tell this form from
         * new PageStateEvent(false).
         */
        public PageStateEvent(boolean checked, int count, String name) {
            this.checked = checked;
            this.count = count;
            this.name = name;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    public static class LoginStateEvent {
        private boolean enabled;
        private boolean checked;
        private String name;

        /**
         * Sets only enabled; checked stays false and name null.
         */
        public LoginStateEvent(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Leaves enabled false, like PageStateEvent's second form without a count.
         */
        public LoginStateEvent(boolean checked, String name) {
            this.checked = checked;
            this.name = name;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * Posted by WallpaperAppBridge.showMessage once a photo download finishes; carries nothing.
     */
    public static class NotifyEvent {
    }

    public static class TextEvent {
        private final String value;

        public TextEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * ClearEvent, ResetEvent, UpdateEvent and SignalEvent are likewise empty markers told apart
     * only by class.
     */
    public static class ClearEvent {
    }

    public static class ResetEvent {
    }

    public static class UpdateEvent {
    }

    public static class MainTab {
        /**
         * Package-private and not final, so code in this package can change the position after the
         * event is created.
         */
        int position;

        public MainTab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class IntValueEvent {
        private final int value;

        public IntValueEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class StringValueEvent {
        private final String value;

        public StringValueEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class SignalEvent {
    }

    /**
     * Keeps the SpecialInfo reference as passed, so subscribers see any later changes made to that
     * object.
     */
    public static class SpecialInfoEvent {
        private final int id;
        private final boolean flag;
        private final SpecialInfo info;

        public SpecialInfoEvent(int id, boolean flag, SpecialInfo info) {
            super();
            this.id = id;
            this.flag = flag;
            this.info = info;
        }

        public int getId() {
            return id;
        }

        public boolean isFlag() {
            return flag;
        }

        public SpecialInfo getInfo() {
            return info;
        }
    }

}
