/*
 * Plain holder for an update check result: download path, version string and description, each
 * null until set.
 */
package com.lanlavan.aplan.model;

/**
 * 版本信息
 */
public class VersionModel
{

	private String path;

	private String version;

	private String description;

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

}
