/*
 * Result of the EC query behind the recommendation screen: status, stop state, customer name, and
 * the ResultAwordShell with the recommended offers.
 */
package com.lx100.tts.pojo;

public class AwordShellQueryEcResult {
	private int status;//查询状态
	private int isStop;//停机状态 0:帐务停机与呼出限制
	private String userName;//客户姓名
	private ResultAwordShell resoultAwordShell;//EC接口返回结果
	public int getStatus() {
		return status;
	}
	public int getIsStop() {
		return isStop;
	}
	public String getUserName() {
		return userName;
	}
	public ResultAwordShell getResoultAwordShell() {
		return resoultAwordShell;
	}
}
