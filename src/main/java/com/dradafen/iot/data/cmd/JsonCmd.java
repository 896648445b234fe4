/*
 * Groups a header, a typed body and an append node into one message.
 */
package com.dradafen.iot.data.cmd;

public class JsonCmd<T> {
    Header header;
    T body;
    Append append;

    public JsonCmd(Header header, T body, Append append){
        this.header=header;
        this.body=body;
        this.append=append;
    }
}
