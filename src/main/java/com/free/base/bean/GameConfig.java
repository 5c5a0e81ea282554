package com.free.base.bean;

/**
 * The game configuration stored by the server.
 */
public class GameConfig {
    // TODO-SKELETON
}
