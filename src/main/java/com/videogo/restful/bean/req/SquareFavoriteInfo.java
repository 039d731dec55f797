/*
 * Carries a string favoriteId, an int squareId and an int type on BaseInfo, each stored as given.
 * The ints start at 0 and the id at null.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class SquareFavoriteInfo extends BaseInfo {
	private String favoriteId;
	private int squareId;
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
	}

	public int getSquareId() {
		return squareId;
	}

	public void setSquareId(int squareId) {
		this.squareId = squareId;
	}
}
