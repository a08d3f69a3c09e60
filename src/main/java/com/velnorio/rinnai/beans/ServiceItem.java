/*
 * Pairs an int icon value with a title string for one service entry; the constructor sets both and
 * the setters can replace either afterwards.
 */
package com.velnorio.rinnai.beans;

public class ServiceItem {
	private int ServiceIcon;
	private String ServiceTitle;
	public ServiceItem(int serviceIcon,String serviceTitle){
		this.ServiceIcon = serviceIcon;
		this.ServiceTitle = serviceTitle;
	}
	public int getServiceIcon() {
		return ServiceIcon;
	}
	public void setServiceIcon(int serviceIcon) {
		ServiceIcon = serviceIcon;
	}
	public String getServiceTitle() {
		return ServiceTitle;
	}
	public void setServiceTitle(String serviceTitle) {
		ServiceTitle = serviceTitle;
	}
}
