/*
 * Pairs a ScreenTypeUrl target with display text, a payload object and a count. All four are fixed
 * by a constructor, and only count has a setter afterwards.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class ScreenDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private ScreenTypeUrl id ;
	private String text = null;
	/**
	 * The payload is typed as Object, so callers must cast it. Serializing this object succeeds
	 * only if the payload is Serializable too; otherwise Java throws NotSerializableException.
	 */
	private Object object = null;
	private int count = 0;


	/**
	 * This three-argument form leaves count at its initial value of 0.
	 */
	public ScreenDTO(ScreenTypeUrl id, String text, Object object) {
		super();
		this.id = id;
		this.text = text;
		this.object = object;
	}


	public ScreenDTO(ScreenTypeUrl id, String text, Object object, int count) {
		super();
		this.id = id;
		this.text = text;
		this.object = object;
		this.count = count;
	}

	public ScreenTypeUrl getId() {
		return id;
	}
	public String getText() {
		return text;
	}
	public Object getObject() {
		return object;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
