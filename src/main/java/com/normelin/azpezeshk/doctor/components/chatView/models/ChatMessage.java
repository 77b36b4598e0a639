/*
 * Holds one chat message with its text, sender details, a timestamp in seconds, an id and a
 * numeric status. Its getters derive display values: getFormattedTime picks a clock time or a
 * date, getStatusName maps the status code to a label, and getType rederives the direction from
 * fromSupport.
 */
package com.normelin.azpezeshk.doctor.components.chatView.models;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import app.util.DateUtils;

public class ChatMessage implements Serializable {
	private long time;
	private boolean fromSupport;
	private String sender;
	private String message;
	private String senderImage;
	private int id;
	private Type type;
	private String statusName;
	private int status;

	public ChatMessage(String message, long time, Type type, boolean fromSupport) {
		this.message = message;
		this.time = time;
		this.type = type;
		this.fromSupport = fromSupport;
	}

	/**
	 * Delegates to the four-argument constructor, then adds the sender name and image.
	 */
	public ChatMessage(String message, long timestamp, Type type, boolean fromSupport, String sender, String image) {
		this(message, timestamp, type, fromSupport);
		this.sender = sender;
		this.fromSupport = fromSupport;
		this.senderImage = image;
	}

	public String getFormattedTime() {
		long DAY = TimeUnit.DAYS.toMillis(1);
		// time is stored in seconds
		long millis = time * 1000;
		// Within 24 hours of now this shows a time of day, otherwise a date; for example time=1000
		// becomes 1,000,000 ms since the epoch, far more than a day ago, so the date branch runs.
		if (System.currentTimeMillis() - millis < DAY) {
			return DateUtils.formatTimeFromMillis(millis);
		} else {
			return DateUtils.toPersianDateFromMillis(millis);
		}
	}

	public int getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderImage() {
		return senderImage;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusName() {
		// Codes 0 to 5 each overwrite the cached statusName; any other code returns whatever it
		// last held, which is null if it was never set.
		switch (status) {
			case 0:
				statusName = "ارسال شده";
				break;
			case 1:
				statusName = "مشاهده شده";
				break;
			case 2:
				statusName = "در حال بررسی";
				break;
			case 3:
				statusName = "پاسخ داده شده";
				break;
			case 4:
				statusName = "بسته شده";
				break;
			case 5:
				statusName = "انتقال داده شده";
				break;
		}
		return statusName;
	}

	public long getTimestamp() {
		return time;
	}


	public Type getType() {
		// Direction always follows fromSupport, replacing any value given to setType or the
		// constructor.
		if (fromSupport) {
			type = Type.RECEIVED;
		} else {
			type = Type.SENT;
		}

		return type;
	}

	public boolean isFromSupport() {
		return fromSupport;
	}

	public void setFromSupport(boolean fromSupport) {
		this.fromSupport = fromSupport;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTimestamp(long timestamp) {
		this.time = timestamp;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public enum Type {
		SENT, RECEIVED
	}
}
