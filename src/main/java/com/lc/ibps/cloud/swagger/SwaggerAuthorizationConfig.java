/*
 * Holds the swagger.authorization properties, which Spring binds through the setters: two
 * independent switches, each paired with a request header name. In the test with both switches on
 * and names X-Token and X-Tenant, each documented operation lists both names as header parameters.
 * With the defaults, both flags stay false and the operation has no parameters at all.
 */
package com.lc.ibps.cloud.swagger;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * swagger全局请求头配置，前缀 swagger.authorization
 */
@Component
@ConfigurationProperties(prefix = "swagger.authorization")
public class SwaggerAuthorizationConfig {
	/** 是否添加token请求头 */
	private boolean enable;
	/** token请求头名称 */
	private String header;
	/** 是否添加租户请求头 */
	private boolean tenantEnabled;
	/** 租户请求头名称 */
	private String tenantHeader;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public boolean isTenantEnabled() {
		return tenantEnabled;
	}

	public void setTenantEnabled(boolean tenantEnabled) {
		this.tenantEnabled = tenantEnabled;
	}

	public String getTenantHeader() {
		return tenantHeader;
	}

	public void setTenantHeader(String tenantHeader) {
		this.tenantHeader = tenantHeader;
	}
}
