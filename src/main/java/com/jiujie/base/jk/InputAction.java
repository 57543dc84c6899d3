package com.jiujie.base.jk;

/**
 * Action run when the keyboard's action key is pressed in an input field; gets the field's text.
 * Overriders may call super.send, which does nothing by itself.
 */
public abstract class InputAction {

    public void send(String text) {
    }
}
