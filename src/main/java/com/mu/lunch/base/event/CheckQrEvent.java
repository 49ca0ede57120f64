package com.mu.lunch.base.event;

/***
 * 微信充值扫描二维码之后轮询接口结果
 */
public class CheckQrEvent {
}
