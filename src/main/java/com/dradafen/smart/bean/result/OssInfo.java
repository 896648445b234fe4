/*
 * Groups the settings for an object storage upload: access key id, secret, security token, bucket,
 * endpoint and an expiry value named overtime. The class only stores them, and toString joins all
 * six fields into one line.
 */
package com.dradafen.smart.bean.result;

public class OssInfo
{
    private String accessKeyId;
    private String bucketName;
    private String endPoint;
    /**
     * A long with no unit stated here; nothing in this class compares it with the current time, so
     * any expiry check happens in the caller.
     */
    private long overtime;
    private String secretKeyId;
    private String securityToken;

    public String getAccessKeyId()
    {
        return accessKeyId;
    }

    public String getBucketName()
    {
        return bucketName;
    }

    public String getEndPoint()
    {
        return endPoint;
    }

    public long getOvertime()
    {
        return overtime;
    }

    public String getSecretKeyId()
    {
        return secretKeyId;
    }

    public String getSecurityToken()
    {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId)
    {
        this.accessKeyId = accessKeyId;
    }

    public void setBucketName(String bucketName)
    {
        this.bucketName = bucketName;
    }

    public void setEndPoint(String endPoint)
    {
        this.endPoint = endPoint;
    }

    public void setOvertime(long overtime)
    {
        this.overtime = overtime;
    }

    public void setSecretKeyId(String secretKeyId)
    {
        this.secretKeyId = secretKeyId;
    }

    public void setSecurityToken(String securityToken)
    {
        this.securityToken = securityToken;
    }

    /**
     * Each string field is wrapped in single quotes and a null field prints as null, for example
     * endPoint='null'.
     */
    @Override
    public String toString()
    {
        return "OssInfo{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", endPoint='" + endPoint + '\'' +
                ", overtime=" + overtime +
                ", secretKeyId='" + secretKeyId + '\'' +
                ", securityToken='" + securityToken + '\'' +
                '}';
    }
}
