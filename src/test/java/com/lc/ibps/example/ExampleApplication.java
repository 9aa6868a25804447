/*
 * Test-only Spring Boot host whose scan of com.lc.ibps picks up both the swagger configuration
 * classes and the example controller.
 */
package com.lc.ibps.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例宿主应用：扫描 com.lc.ibps，加载 swagger 配置
 */
@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class ExampleApplication {
	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}
}
