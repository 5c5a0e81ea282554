package com.free.base.bean;

/**
 * The game configuration stored by the server. No field of it is read by the app.
 */
public class GameConfig {
}
