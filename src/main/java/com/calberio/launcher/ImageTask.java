package com.calberio.launcher;

public class ImageTask {
	private String name = "";
	private String value = "";
	private String path = "";
	private String label = "";
	private String detail = "";
	private String extra = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getImageUrl() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getExtra() {
		return extra;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
