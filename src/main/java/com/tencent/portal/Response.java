/*
 * Holds the result of a navigation: a Status, a message, an Intent with data, a request code and a
 * result code. It can only be made through create(status).build(). Fields that are not set stay
 * null or 0, and toString prints every field for logging.
 */
package com.tencent.portal;

import android.content.Intent;

public class Response {

  public enum Status {
    SUCCESS, CONTINUE, INTERCEPT, FAILED
  }

  private Status status;        // 执行的结果指示
  private String message;       // 携带的文字信息
  private Intent data;          // 携带的额外数据
  private int requestCode;      // SDK 请求跳转时的请求码
  private int resultCode;       // 业务响应的结果码

  public static Builder create(Status status) {
    return new Builder(status);
  }

  public Intent data() {
    return data;
  }

  public String message() {
    return message;
  }

  public int requestCode() {
    return requestCode;
  }

  public int resultCode() {
    return resultCode;
  }

  public Status status() {
    return status;
  }

  @Override
  public String toString() {
    return "Response{"
        + "status="
        + status
        + ", message='"
        + message
        + '\''
        + ", data="
        + data
        + ", requestCode="
        + requestCode
        + ", resultCode="
        + resultCode
        + '}';
  }

  private Response(Builder builder) {
    this.status = builder.status;
    this.message = builder.message;
    this.data = builder.data;
    this.requestCode = builder.requestCode;
    this.resultCode = builder.resultCode;
  }

  public static class Builder {
    private Status status;
    private String message;
    private Intent data;
    private int requestCode;
    private int resultCode;

    public Response build() {
      // The status is given when create is called, so this throws only when create was passed
      // null.
      if (status == null) {
        throw new IllegalArgumentException("status == null");
      }

      return new Response(this);
    }

    public Builder setData(Intent data) {
      this.data = data;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setRequestCode(int requestCode) {
      this.requestCode = requestCode;
      return this;
    }

    public Builder setResultCode(int resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    private Builder(Status status) {
      this.status = status;
    }

    /**
     * A null throwable gives an empty message instead of null. Otherwise the message is
     * Throwable.toString(), which is the class name plus the message if there is one.
     */
    public Builder setMessage(Throwable t) {
      this.message = t == null ? "" : t.toString();
      return this;
    }
  }
}
