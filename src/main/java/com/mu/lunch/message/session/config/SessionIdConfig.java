/*
 * Holds the fixed session id string used for system messages.
 */
package com.mu.lunch.message.session.config;

public interface SessionIdConfig {

	//系统消息
	String defualt_SessionId_system = "100000";
}
