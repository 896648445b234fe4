/*
 * Holds a list of per-device records, each a plain Aligenie bean of string and int fields that are
 * read and written through getters and setters. The outer class only wraps the list and computes
 * nothing, so every value is exactly what a caller or a deserializer stored.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class MeshConfigInfo
{

    /**
     * Null until setDeviceInfoList is called; the getter hands back this same list object, so
     * changes made through it are seen here.
     */
    private List<Aligenie> deviceInfoList;

    public List<MeshConfigInfo.Aligenie> getDeviceInfoList()
    {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<Aligenie> deviceInfoList)
    {
        this.deviceInfoList = deviceInfoList;
    }

    /**
     * Static nested bean, so it can be created without an enclosing MeshConfigInfo; the int fields
     * did and locaDid read 0 when never set.
     */
    public static class Aligenie
    {
        private String aligenieAuthValue;
        private String aligenieProductId;
        private String aligenieSecret;
        private String cpsData;
        private String deviceAddress;
        private int did;
        private int locaDid;
        private String pid;

        public String getAligenieAuthValue()
        {
            return aligenieAuthValue;
        }

        public String getAligenieProductId()
        {
            return aligenieProductId;
        }

        public Object getAligenieSecret()
        {
            return aligenieSecret;
        }

        public String getCpsData()
        {
            return cpsData;
        }

        public String getDeviceAddress()
        {
            return deviceAddress;
        }

        public int getDid()
        {
            return did;
        }

        public int getLocaDid()
        {
            return locaDid;
        }

        public String getPid()
        {
            return pid;
        }

        public void setAligenieAuthValue(String aligenieAuthValue)
        {
            this.aligenieAuthValue = aligenieAuthValue;
        }

        public void setAligenieProductId(String aligenieProductId)
        {
            this.aligenieProductId = aligenieProductId;
        }

        public void setAligenieSecret(String aligenieSecret)
        {
            this.aligenieSecret = aligenieSecret;
        }

        public void setCpsData(String cpsData)
        {
            this.cpsData = cpsData;
        }

        public void setDeviceAddress(String deviceAddress)
        {
            this.deviceAddress = deviceAddress;
        }

        public void setDid(int did)
        {
            this.did = did;
        }

        /**
         * Writes the same locaDid field as setLocaDid below, so a value set under either spelling
         * is read back by getLocaDid.
         */
        public void setLocaDId(int localDId)
        {
            this.locaDid = localDId;
        }

        public void setLocaDid(int locaDid)
        {
            this.locaDid = locaDid;
        }

        public void setPid(String pid)
        {
            this.pid = pid;
        }

        /**
         * Lists the fields in a fixed order, leaves out cpsData and prints locaDid under the label
         * localDId; a null string shows as null inside the quotes.
         */
        @Override
        public String toString()
        {
            return "Aligenie{" +
                    "aligenieAuthValue='" + aligenieAuthValue + '\'' +
                    ", aligenieProductId='" + aligenieProductId + '\'' +
                    ", aligenieSecret='" + aligenieSecret + '\'' +
                    ", did=" + did +
                    ", deviceAddress='" + deviceAddress + '\'' +
                    ", pid='" + pid + '\'' +
                    ", localDId=" + locaDid +
                    '}';
        }
    }
}
