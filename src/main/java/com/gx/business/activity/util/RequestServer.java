/*
 * Holds the server addresses and wraps every request into the JSON envelope that Welcome posts as
 * the data parameter.
 */
package com.gx.business.activity.util;

import com.alibaba.fastjson.JSON;
import com.gx.business.protocol.dto.MessageDTO;

/**
 * 公共URL配置
 */
public class RequestServer {

	/**
	 * 请求URL地址
	 */
	public static final String URL = "https://www.shop-server.example:8019/gx.deplay/app/kernel.json";
	
	public static final String FILE_REQUEST = "https://www.shop-server.example:85/";
	/**
	 * 上传按文件夹进行分类Url
	 */
	public static final String FILE_UPLOAD = "https://www.shop-server.example:85/gx.fm/FileUpload";
	/**
	 * 参数
	 */
	public static String getParams(int msgcode,Object obj,String token,int uid) {
		// Welcome passes a null payload with the saved id for user info, and an OrderStatusDTO
		// with uid 0 for order counts.
		MessageDTO dto = new MessageDTO();
		dto.setMsgCode(msgcode);
		dto.setMsgData(obj);
		dto.setToken(token);
		dto.setMsgUid(uid);
		return JSON.toJSONString(dto);
	}
	
}
