/*
 * One shared instance keeps the last values written. Each setter overwrites its fields, and
 * several getters read the same field, so getDirection, getSavedAction and getSource always agree,
 * as do getRegionId and getCountryId.
 */
package com.ralbetor.treats;

/**
 * The app's in-memory navigation and filter state: the last menu action or filter (with its country
 * and category), the list's view mode and the tutorial state. Every value is "" until set.
 */
final class AnalyticsTracker {

	/**
	 * Created eagerly at class load, so getInstance never returns null; nothing here synchronizes
	 * the fields.
	 */
	private static final AnalyticsTracker instance = new AnalyticsTracker();

	private String direction = "";
	private String country = "";
	private String category = "";
	private String viewMode = "";
	private String tutorialState = "";

	static AnalyticsTracker getInstance() {
		return instance;
	}

	void trackEvent(String direction, String country, String category) {
		// All three fields are replaced together, so a call with "" for country and category
		// clears the previous filter, as MainActivity does on a fresh start.
		this.direction = direction;
		this.country = country;
		this.category = category;
	}

	void setFilter(String direction, String country, String category) {
		trackEvent(direction, country, category);
	}

	void trackPage(String viewMode) {
		this.viewMode = viewMode;
	}

	void trackView(String viewMode) {
		trackPage(viewMode);
	}

	void trackState(String state) {
		tutorialState = state;
	}

	String getDirection() {
		return direction;
	}

	String getSavedAction() {
		return direction;
	}

	String getSource() {
		return direction;
	}

	String getRegionId() {
		return country;
	}

	String getCountryId() {
		return country;
	}

	String getCategory() {
		return category;
	}

	String getViewMode() {
		return viewMode;
	}

	String getTutorialState() {
		return tutorialState;
	}
}
