/*
 * Builds the Springfox Swagger 2 documentation setup from SwaggerConfig and
 * SwaggerAuthorizationConfig. createRestApi assembles a Docket that carries the API info, the
 * global header parameters and a handler filter. That filter combines a comma-separated
 * package-prefix test with checks for @Api on the class and @ApiOperation on the method. The
 * disable flag both turns the Docket off and selects no paths. Two further beans supply the
 * Swagger UI configuration and a LocalDateTime serializer formatted by the Jackson date-format
 * property.
 */
package com.lc.ibps.cloud.swagger;

import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.lc.ibps.base.core.util.string.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.web.WebProperties;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.util.StopWatch;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.builders.RequestParameterBuilder;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.service.ParameterType;
import springfox.documentation.service.RequestParameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.ApiSelectorBuilder;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger.web.UiConfiguration;
import springfox.documentation.swagger.web.UiConfigurationBuilder;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * swagger2.0API生成器配置<br>
 *
 */
@EnableWebMvc
@Configuration(proxyBeanMethods = false)
@EnableSwagger2
@Import(WebMvcAutoConfiguration.EnableWebMvcConfiguration.class)
@EnableConfigurationProperties({ WebMvcProperties.class, WebProperties.class })
public class Swagger2Configuration{
	private static final Logger logger = LoggerFactory.getLogger(Swagger2Configuration.class);
	private SwaggerConfig swaggerConfig;
	private SwaggerAuthorizationConfig swaggerAuthorizationConfig;
	// Must be a valid DateTimeFormatter pattern, because localDateTimeSerializer parses it at bean
	// creation and fails there on bad syntax.
	@Value("${spring.jackson.date-format}")
	private String pattern;
	
	@Autowired
	public Swagger2Configuration(final SwaggerConfig swaggerConfig,
								final SwaggerAuthorizationConfig swaggerAuthorizationConfig){
		this.swaggerConfig = swaggerConfig;
		this.swaggerAuthorizationConfig = swaggerAuthorizationConfig;
	}
	
	/**
	 * <pre>
	 * swagger2的配置文件
	 * 这里可以配置swagger2的一些基本的内容，比如扫描的包等等
	 * </pre>
	 */
	@Bean
	public Docket createRestApi() {
		if(logger.isDebugEnabled()) {
			logger.debug("Starting Swagger");
			logger.debug("swaggerConfig ==> {}", swaggerConfig);
		}
		// Times only the Docket assembly; the elapsed milliseconds appear in the closing debug
		// log.
		StopWatch watch = new StopWatch();
		watch.start();
		// The disable flag is read twice: here it disables the Docket, and below it also restricts
		// the path selector to none.
		Docket restApi = new Docket(DocumentationType.SWAGGER_2)
				.enable(!swaggerConfig.isDisable()).apiInfo(apiInfo())
				.globalRequestParameters(this.getGlobalRequestParameters());

		String host = swaggerConfig.getHost();
		if(StringUtil.isNotBlank(host)) {
			// 文档的host
			restApi.host(host);
		}

		ApiSelectorBuilder builder = restApi
				.select();
		// Package prefixes are matched against the handler's declaring class, so for example
		// "com.lc.ibps.cloud" admits controllers in "com.lc.ibps.cloud.api".
		builder.apis(this.basePackage(swaggerConfig.getBasePackage()));// 只扫描指定包下的接口
		builder.apis(RequestHandlerSelectors.withClassAnnotation(Api.class)); // 如果配了多个，那么必须要@Api和@ApiOperation都配置才会加到文档中
		builder.apis(RequestHandlerSelectors.withMethodAnnotation(ApiOperation.class));

		// Even if enablement were changed elsewhere, PathSelectors.none keeps every endpoint out
		// of a disabled document.
		if (swaggerConfig.isDisable()) {
			builder.paths(PathSelectors.none());
		} else {
			builder.paths(PathSelectors.any());
		}
		Docket docket = builder.build();
		watch.stop();
		if(logger.isDebugEnabled()) {
			logger.debug("Started Swagger in {} ms", watch.getTotalTimeMillis());
		}
		return docket;
	}

	// Handlers with no declaring class skip the package test and are accepted by this predicate,
	// through the or(true) default.
	public Predicate<RequestHandler> basePackage(String basePackage) {
		return new Predicate<RequestHandler>() {
			@Override
			public boolean apply(RequestHandler input) {
				return declaringClass(input).transform(handlerPackage(basePackage)).or(true);
			}
		};
	}

	private static Function<Class<?>, Boolean> handlerPackage(final String basePackage){
		return new Function<Class<?>, Boolean>() {
            @Override
            public Boolean apply(Class<?> input) {

            	// Re-split on every call, so each handler check parses the configured string
            	// again. Blank entries such as the gap in "a,,b" are skipped. A blank string as a
            	// whole yields no usable prefix, so every handler with a class is rejected.
            	String[] basePackages = basePackage.split(",");
            	for (String strPackage : basePackages) {
					// A class in the default package has no Package object, so it never matches
					// any prefix.
					if (!Objects.isNull(input) && !Objects.isNull(input.getPackage())) {
						if (StringUtil.isBlank(strPackage)) {
							continue;
						}
						// 循环判断匹配
						if (input.getPackage().getName().startsWith(strPackage)){
							return true;
						}
                    }
                }
            	return false;
            }
        };
	}

	private static Optional<? extends Class<?>> declaringClass(RequestHandler input) {
	    return Optional.fromNullable(input.declaringClass());
	}

	@Bean
	public UiConfiguration uiConfig() {
		return UiConfigurationBuilder.builder().validatorUrl("").build();
	}

	/**
	 * 添加参数
	 */
	private List<RequestParameter> getGlobalRequestParameters() {
		List<RequestParameter> pars = new ArrayList<>();
		// Shared position counter: the token header takes index 0 and pushes the tenant header to
		// 1. If only the tenant header is enabled, that header gets 0.
		int index = 0;
		// Each header is added only when its flag is on, so the list may be empty. Both headers
		// are marked required on every documented operation.
		if(swaggerAuthorizationConfig.isEnable()) {
			RequestParameterBuilder accountPar = new RequestParameterBuilder();
			accountPar
					.name(swaggerAuthorizationConfig.getHeader())
					.description("申请的token")
					.parameterIndex(index++)
					.in(ParameterType.HEADER).required(true);
			pars.add(accountPar.build());
		}
		if(swaggerAuthorizationConfig.isTenantEnabled()) {
			RequestParameterBuilder tenantPar = new RequestParameterBuilder();
			tenantPar
					.name(swaggerAuthorizationConfig.getTenantHeader())
					.description("租户ID")
					.parameterIndex(index)
					.in(ParameterType.HEADER)
					.required(true);
			pars.add(tenantPar.build());
		}
		return pars;
	}

	/**
     * 构建 api文档的详细信息
     */
    private ApiInfo apiInfo() {

		// Every field comes straight from SwaggerConfig without defaults, and the contact is built
		// from its name, URL and email values.
		return new ApiInfoBuilder()
				// 扩展信息
				.extensions(swaggerConfig.getExtensions())
				// 标题
				.title(swaggerConfig.getTitle())
				// 描述
				.description(swaggerConfig.getDescription())
				// 服务条款
				.termsOfServiceUrl(swaggerConfig.getTermsOfServiceUrl())
				// 版本号
				.version(swaggerConfig.getVersion())
				// 联系人
				.contact(new Contact(swaggerConfig.getContactName(),
						swaggerConfig.getContactUrl(),
						swaggerConfig.getContactEmail()))
				.build();
    }

	/**
	 * 按配置的日期格式序列化 LocalDateTime
	 */
	@Bean
	public LocalDateTimeSerializer localDateTimeSerializer() {
		// Uses the injected spring.jackson.date-format pattern, so LocalDateTime output follows
		// the same format string as the Jackson date-format setting.
		return new LocalDateTimeSerializer(DateTimeFormatter.ofPattern(pattern));
	}
}
