/*
 * Enum giving each verification-code purpose the string code returned by getCodeType.
 */
package com.dradafen.smart.bean;

public enum CheckType {
//    验证码类型 [1.注册 2.忘记密码 3.登录]
    CHECK_REGISTER("1"),
    CHECK_FORGET("2"),
    CHECK_LOGIN("3");

    CheckType(String type) {
        this.codeType = type;
    }

    String codeType;

    public String getCodeType() {
        return codeType;
    }
}
