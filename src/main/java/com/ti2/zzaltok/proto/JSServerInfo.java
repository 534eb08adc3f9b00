/*
 * Holds one server entry that Gson fills from JSON: an id, a name and a list of JSServerConnection
 * objects under the "connections" key. The fields are private, so other code reaches them only
 * through the accessors. The getter returns the stored list itself, and the setter keeps the list
 * it receives.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSServerConnection;

import java.util.List;

public class JSServerInfo {


  @SerializedName("connections")
  private List<JSServerConnection> connectionList;
  @SerializedName("id")
  private String id;
  @SerializedName("name")
  private String name;

  public List<JSServerConnection> getConnectionList() {
    return connectionList;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }


  public void setConnectionList(List<JSServerConnection> connectionList) {
    this.connectionList = connectionList;
  }


  public void setId(String id) {
    this.id = id;
  }


  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    // The list part prints through the list's own toString, which in turn prints each connection's
    // toString.
    return "JSServerInfo [id=" + id + ", name=" + name + ", connectionList=" + connectionList + "]";
  }

}
