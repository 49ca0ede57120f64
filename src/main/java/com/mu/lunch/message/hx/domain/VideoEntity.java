/*
 * Plain holder for a video's id, duration, title, file path and size.
 */
package com.mu.lunch.message.hx.domain;

public class VideoEntity {
	public int ID;
	public int duration;
	public String title;
	public String filePath;
	public int size;
}
