/*
 * Serves two GET endpoints under /orders that return fixed values, giving the swagger tests a
 * known target to document.
 */
package com.lc.ibps.example;

import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

/**
 * 示例接口：list 有 @ApiOperation，会进入文档；count 没有，不会
 */
@Api(tags = "订单")
@RestController
@RequestMapping("/orders")
public class OrderController {

	@ApiOperation("订单列表")
	@GetMapping
	public List<String> list() {
		return Arrays.asList("A-1", "A-2");
	}

	/**
	 * It is still served as a normal endpoint; only its place in the docs depends on the
	 * annotation.
	 */
	@GetMapping("/count")
	public int count() {
		return 2;
	}
}
