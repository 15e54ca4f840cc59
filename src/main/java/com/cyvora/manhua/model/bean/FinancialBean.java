/*
 * Read-only record of one account entry: a subject, amounts kept as text, two int flags and two
 * time strings. Equality and hashing use every field, so two records match only when all seven
 * agree, nulls included.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * One recharge or award record. An empty coin marks a bean record.
 */
public class FinancialBean implements Serializable {

    private static final long serialVersionUID = 1156618579018067221L;

    private String subject;
    private String coin;
    private String bean;
    private int is_first;
    private int is_coupon;
    private String create_time;
    private String expire_time;

    public String getSubject() {
        return subject;
    }

    public String getCoin() {
        return coin;
    }

    public String getBean() {
        return bean;
    }

    public int getIs_first() {
        return is_first;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    /**
     * Records have no id, so all fields are compared; a page fetched again then does not repeat rows.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FinancialBean that = (FinancialBean) o;

        // The int flags are checked first as the cheapest tests; each string check after them
        // treats two nulls as equal and a single null as different.
        if (is_first != that.is_first) return false;
        if (is_coupon != that.is_coupon) return false;
        if (subject != null ? !subject.equals(that.subject) : that.subject != null) return false;
        if (coin != null ? !coin.equals(that.coin) : that.coin != null) return false;
        if (bean != null ? !bean.equals(that.bean) : that.bean != null) return false;
        if (create_time != null ? !create_time.equals(that.create_time) : that.create_time != null)
            return false;
        return expire_time != null ? expire_time.equals(that.expire_time) : that.expire_time == null;
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier mix over the same seven fields equals reads, with a null string
        // counting as 0; a field added to equals must be added here too, or equal records could
        // hash apart.
        int result = subject != null ? subject.hashCode() : 0;
        result = 31 * result + (coin != null ? coin.hashCode() : 0);
        result = 31 * result + (bean != null ? bean.hashCode() : 0);
        result = 31 * result + is_first;
        result = 31 * result + is_coupon;
        result = 31 * result + (create_time != null ? create_time.hashCode() : 0);
        result = 31 * result + (expire_time != null ? expire_time.hashCode() : 0);
        return result;
    }
}
