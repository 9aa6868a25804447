/*
 * Boots the example host with MockMvc and checks the Swagger 2 JSON from /v2/api-docs under four
 * property sets: defaults, a package list that misses the example package, docs disabled, and
 * every setting on. The static Extensions configuration is imported for all of them and appends a
 * vendor extension to SwaggerConfig after Spring binds it. The all-settings case expects to find
 * that extension under info. That case also checks the UI configuration endpoint and that the
 * injected LocalDateTimeSerializer follows spring.jackson.date-format.
 */
package com.lc.ibps.cloud.swagger;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;
import com.lc.ibps.example.ExampleApplication;

import springfox.documentation.service.StringVendorExtension;

/**
 * 通过示例宿主应用测试，默认设置：文档列出带 @ApiOperation 的接口，不加全局请求头
 */
@SpringBootTest(classes = ExampleApplication.class)
@AutoConfigureMockMvc
@Import(Swagger2ConfigurationTest.Extensions.class)
class Swagger2ConfigurationTest {
	@Autowired
	private MockMvc mvc;

	@Test
	void listsAnnotatedHandlerWithoutHeaders() throws Exception {
		// Under the defaults, list() carries @ApiOperation and is documented, while count() lacks
		// it and is absent. With no authorization flags set, the operation has no parameters key
		// at all.
		mvc.perform(get("/v2/api-docs")).andExpect(status().isOk())
				.andExpect(jsonPath("$.paths['/orders'].get").exists())
				.andExpect(jsonPath("$.paths['/orders/count']").doesNotExist())
				.andExpect(jsonPath("$.paths['/orders'].get.parameters").doesNotExist());
	}

	/** 扫描包列表不含示例的包（含空项）：文档为空 */
	@Nested
	@TestPropertySource(properties = "swagger.base-package=,com.other")
	class OtherPackage {
		@Autowired
		private MockMvc mvc;

		@Test
		void documentsNothing() throws Exception {
			// Neither the empty item nor com.other covers com.lc.ibps.example, so the document is
			// expected to have no paths key at all rather than an empty object.
			mvc.perform(get("/v2/api-docs")).andExpect(status().isOk()).andExpect(jsonPath("$.paths").doesNotExist());
		}
	}

	@Nested
	@TestPropertySource(properties = "swagger.disable=true")
	class Disabled {
		@Autowired
		private MockMvc mvc;

		@Test
		void apiDocsAnswers404() throws Exception {
			// Disabling is expected to remove the docs endpoint entirely, giving 404 instead of an
			// empty document.
			mvc.perform(get("/v2/api-docs")).andExpect(status().isNotFound());
		}
	}

	/** 设置全开，扫描包列表中后面的一项匹配；宿主代码添加的扩展信息见 Extensions */
	@Nested
	@TestPropertySource(properties = { "swagger.base-package=,com.other,com.lc.ibps.example",
			"swagger.host=api.example.com", "swagger.title=Orders", "swagger.description=Order API",
			"swagger.version=1.2", "swagger.terms-of-service-url=http://localhost/terms", "swagger.contact-name=Li",
			"swagger.contact-url=http://localhost/li", "swagger.contact-email=li@example.com",
			"swagger.authorization.enable=true", "swagger.authorization.header=X-Token",
			"swagger.authorization.tenant-enabled=true", "swagger.authorization.tenant-header=X-Tenant",
			"spring.jackson.date-format=dd/MM/yyyy HH:mm" })
	class AllSettings {
		@Autowired
		private MockMvc mvc;
		@Autowired
		private LocalDateTimeSerializer localDateTimeSerializer;

		@Test
		void documentsSettingsAndBothHeaders() throws Exception {
			// The package list only matches on its third item, after an empty item and a
			// non-matching one, so this case also shows that a later item still counts.
			mvc.perform(get("/v2/api-docs")).andExpect(status().isOk())
					.andExpect(jsonPath("$.paths['/orders'].get.summary").value("订单列表"))
					.andExpect(jsonPath("$.host").value("api.example.com"))
					.andExpect(jsonPath("$.info.title").value("Orders"))
					.andExpect(jsonPath("$.info.description").value("Order API"))
					.andExpect(jsonPath("$.info.version").value("1.2"))
					.andExpect(jsonPath("$.info.termsOfService").value("http://localhost/terms"))
					.andExpect(jsonPath("$.info.contact.name").value("Li"))
					.andExpect(jsonPath("$.info.contact.url").value("http://localhost/li"))
					.andExpect(jsonPath("$.info.contact.email").value("li@example.com"))
					.andExpect(jsonPath("$.info.x-owner").value("Li"))
					.andExpect(jsonPath("$.paths['/orders'].get.parameters[*].name", containsInAnyOrder("X-Token", "X-Tenant")))
					.andExpect(jsonPath("$.paths['/orders'].get.parameters[*].in", contains("header", "header")));
		}

		@Test
		void uiConfigurationHasEmptyValidatorUrl() throws Exception {
			mvc.perform(get("/swagger-resources/configuration/ui")).andExpect(status().isOk())
					.andExpect(jsonPath("$.validatorUrl").value(""));
		}

		@Test
		void localDateTimeSerializerUsesDateFormat() throws Exception {
			// A fresh mapper carrying only the injected serializer isolates it from the context's
			// own ObjectMapper. The expected text, with day before month, can only come from the
			// pattern set by spring.jackson.date-format.
			ObjectMapper mapper = new ObjectMapper()
					.registerModule(new SimpleModule().addSerializer(LocalDateTime.class, localDateTimeSerializer));
			assertEquals("\"02/01/2026 03:04\"", mapper.writeValueAsString(LocalDateTime.of(2026, 1, 2, 3, 4)));
		}
	}

	@TestConfiguration
	static class Extensions {
		/**
		 * The method is static so Spring can create this post-processor without first building the
		 * Extensions configuration it lives in.
		 */
		@Bean
		static BeanPostProcessor addExtension() {
			return new BeanPostProcessor() {
				@Override
				public Object postProcessAfterInitialization(Object bean, String beanName) {
					// Only SwaggerConfig beans are touched, and they are changed after binding so
					// the extension is added on top of the bound properties. Every other bean is
					// returned unchanged.
					if (bean instanceof SwaggerConfig) {
						((SwaggerConfig) bean).getExtensions().add(new StringVendorExtension("x-owner", "Li"));
					}
					return bean;
				}
			};
		}
	}
}
