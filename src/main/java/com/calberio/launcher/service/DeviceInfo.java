/*
 * Holds the values that describe one device (brand, model, SDK level, CPU, fingerprint, channel,
 * signing info, package name and several int codes) and hands each one back through a getter
 * exactly as its setter stored it.
 */
package com.calberio.launcher.service;

import com.renmevex.decodecertutils.utils.SignInfo;

/**
 * Mutable holder of device fields. Setters assign without checks, so unset strings and SignInfo
 * stay null and unset ints stay 0. This is a separate class from com.calberio.config.DeviceInfo,
 * which CalberioApplication reads through getChannelId().
 */
public class DeviceInfo {

	private String TV_Brand;
	private String TV_Model;
	private int SDK_Version;
	private int TV_SpecialType;
	private String CPU_Info;
	private String TV_Device;
	private String TV_Finger;
	private int IsROOT;
	private int response_type;
	private String Channel_Id;
	/**
	 * The field has the same name as its type, so inside this class a bare SignInfo in an
	 * expression means this field, not the class; static members of the SignInfo class would need
	 * the full package name here.
	 */
	private SignInfo SignInfo;
	private String TV_Manufacturer;
	private String PKG_Name;

	public String getCPU_Info() {
		return CPU_Info;
	}

	public String getChannel_Id() {
		return Channel_Id;
	}

	public int getIsROOT() {
		return IsROOT;
	}

	public String getPKG_Name() {
		return PKG_Name;
	}

	public int getResponse_type() {
		return response_type;
	}

	public int getSDK_Version() {
		return SDK_Version;
	}

	public SignInfo getSignInfo() {
		return SignInfo;
	}

	public String getTV_Brand() {
		return TV_Brand;
	}

	public String getTV_Device() {
		return TV_Device;
	}

	public String getTV_Finger() {
		return TV_Finger;
	}

	public String getTV_Manufacturer() {
		return TV_Manufacturer;
	}

	public String getTV_Model() {
		return TV_Model;
	}

	public int getTV_SpecialType() {
		return TV_SpecialType;
	}

	/**
	 * The setters assign without this., which works only because each parameter differs from its
	 * field in case (cPU_INFO against CPU_Info); renaming a parameter to the field's exact name
	 * would turn the line into a self-assignment and leave the field unchanged.
	 */
	public void setCPU_Info(String cPU_INFO) {
		CPU_Info = cPU_INFO;
	}

	public void setChannel_Id(String channelId) {
		Channel_Id = channelId;
	}

	public void setIsROOT(int isROOT) {
		IsROOT = isROOT;
	}

	public void setPKG_Name(String pKGNAME) {
		PKG_Name = pKGNAME;
	}

	public void setResponse_type(int responsetype) {
		response_type = responsetype;
	}

	public void setSDK_Version(int sDKVERSION) {
		SDK_Version = sDKVERSION;
	}

	public void setSignInfo(SignInfo signinfo) {
		SignInfo = signinfo;
	}

	public void setTV_Brand(String tVBRAND) {
		TV_Brand = tVBRAND;
	}

	public void setTV_Device(String tVDEVICE) {
		TV_Device = tVDEVICE;
	}

	public void setTV_Finger(String tVFINGER) {
		TV_Finger = tVFINGER;
	}

	public void setTV_Manufacturer(String tVMANUFACTURER) {
		TV_Manufacturer = tVMANUFACTURER;
	}

	public void setTV_Model(String tVMODEL) {
		TV_Model = tVMODEL;
	}

	public void setTV_SpecialType(int tVSPECIALTYPE) {
		TV_SpecialType = tVSPECIALTYPE;
	}

	



}
