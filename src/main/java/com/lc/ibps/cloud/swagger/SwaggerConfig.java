/*
 * Binds the swagger.* properties into a Spring component that the documentation setup reads. The
 * properties cover a switch that turns the docs off, the host, a comma-separated list of packages
 * to scan, and the text of the info and contact sections. Spring fills the scalar fields through
 * the setters. The extension list has no setter and starts empty, so it can only grow through
 * getExtensions, as the test's BeanPostProcessor does after binding. The tests expect disable=true
 * to make /v2/api-docs answer 404, and an empty item in the package list to match nothing.
 */
package com.lc.ibps.cloud.swagger;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import springfox.documentation.service.VendorExtension;

/**
 * swagger文档配置，前缀 swagger
 */
@Component
@ConfigurationProperties(prefix = "swagger")
public class SwaggerConfig {
	/** 是否关闭文档 */
	private boolean disable;
	/** 文档的host */
	private String host;
	/** 扫描的包，多个用逗号分隔 */
	private String basePackage;
	/**
	 * These feed the document's info block, where the test expects info.title, info.description,
	 * info.version, info.termsOfService and info.contact. Dashed property names such as
	 * terms-of-service-url bind here through Spring's relaxed binding.
	 */
	private String title;
	private String description;
	private String termsOfServiceUrl;
	private String version;
	private String contactName;
	private String contactUrl;
	private String contactEmail;
	/** 扩展信息，由宿主代码添加 */
	private List<VendorExtension> extensions = new ArrayList<>();

	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getBasePackage() {
		return basePackage;
	}

	public void setBasePackage(String basePackage) {
		this.basePackage = basePackage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTermsOfServiceUrl() {
		return termsOfServiceUrl;
	}

	public void setTermsOfServiceUrl(String termsOfServiceUrl) {
		this.termsOfServiceUrl = termsOfServiceUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactUrl() {
		return contactUrl;
	}

	public void setContactUrl(String contactUrl) {
		this.contactUrl = contactUrl;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	/**
	 * Returns the field itself, so callers that add to it change this bean's state. The entry
	 * added by the test's post-processor appears under info in the generated JSON.
	 */
	public List<VendorExtension> getExtensions() {
		return extensions;
	}

	@Override
	public String toString() {
		// The extension list is printed through its own toString. Unset string properties appear
		// as the text null.
		return "SwaggerConfig [disable=" + disable + ", host=" + host + ", basePackage=" + basePackage
				+ ", title=" + title + ", description=" + description + ", termsOfServiceUrl=" + termsOfServiceUrl
				+ ", version=" + version + ", contactName=" + contactName + ", contactUrl=" + contactUrl
				+ ", contactEmail=" + contactEmail + ", extensions=" + extensions + "]";
	}
}
