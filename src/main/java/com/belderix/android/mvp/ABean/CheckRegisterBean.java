/*
 * Holds the fields of a registration check response: a status with message, account details such
 * as token, nick names and image URL, and counters for times, score, tasks and messages. Each
 * field has a plain getter and setter that do no checking or conversion, so callers see exactly
 * what was stored.
 */
package com.belderix.android.mvp.ABean;

public class CheckRegisterBean {

    /**
     * The int fields read 0 until set, so a stored 0 cannot be told apart from a value that was
     * never filled in.
     */
    private int status;
    private String message;
    private int available_times;
    private int is_set;
    /**
     * bind_phone is held as a long, so it keeps digits only and reads 0 when unset.
     */
    private long bind_phone;
    /**
     * token, like every String field here, stays null until set.
     */
    private String token;
    private String nick_name;
    private String image_url;
    private String weixin_nick_name;
    private int total_score;
    private int task_amount;
    private int finished_amount;
    private int new_message_amount;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAvailable_times() {
        return available_times;
    }

    public void setAvailable_times(int available_times) {
        this.available_times = available_times;
    }

    public int getIs_set() {
        return is_set;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }

    public long getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(long bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getWeixin_nick_name() {
        return weixin_nick_name;
    }

    public void setWeixin_nick_name(String weixin_nick_name) {
        this.weixin_nick_name = weixin_nick_name;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getTask_amount() {
        return task_amount;
    }

    public void setTask_amount(int task_amount) {
        this.task_amount = task_amount;
    }

    public int getFinished_amount() {
        return finished_amount;
    }

    public void setFinished_amount(int finished_amount) {
        this.finished_amount = finished_amount;
    }

    public int getNew_message_amount() {
        return new_message_amount;
    }

    public void setNew_message_amount(int new_message_amount) {
        this.new_message_amount = new_message_amount;
    }

    /**
     * Prints every field by name, the token string included, so anything that logs this output
     * also logs the token.
     */
    @Override
    public String toString() {
        return "CheckRegisterBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", available_times=" + available_times +
                ", is_set=" + is_set +
                ", bind_phone=" + bind_phone +
                ", token='" + token + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", image_url='" + image_url + '\'' +
                ", weixin_nick_name='" + weixin_nick_name + '\'' +
                ", total_score=" + total_score +
                ", task_amount=" + task_amount +
                ", finished_amount=" + finished_amount +
                ", new_message_amount=" + new_message_amount +
                '}';
    }
}
