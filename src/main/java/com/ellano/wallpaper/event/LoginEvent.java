/*
 * Empty marker event with no fields; posting it signals by type alone.
 */
package com.ellano.wallpaper.event;

public class LoginEvent {
}
