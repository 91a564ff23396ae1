package com.prisalin.bsapp.common.push;

import com.igexin.sdk.PushService;

/**
 * 个推的推送服务
 */
public class BsPushService extends PushService {
}
