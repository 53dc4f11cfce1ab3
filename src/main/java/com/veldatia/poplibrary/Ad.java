package com.veldatia.poplibrary;

public class Ad {

	private String html;

	public Ad(String html){
		this.html = html;
	}

	public String getHtml(){
		return html;
	}
}
