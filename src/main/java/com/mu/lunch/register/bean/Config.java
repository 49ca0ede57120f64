package com.mu.lunch.register.bean;

/**
 * ClassName: Config
 */

public abstract class Config {

}
