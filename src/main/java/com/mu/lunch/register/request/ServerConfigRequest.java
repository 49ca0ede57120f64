package com.mu.lunch.register.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * ClassName: ServerConfigRequest
 * Description: 后台配置
 */

public class ServerConfigRequest extends BaseRequest{

}
