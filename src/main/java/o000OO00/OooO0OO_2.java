/*
 * Declares a request/response contract with no state and no required call order; most operations
 * take one request object and produce one response object. Nearly every request type is served by
 * a matched pair of methods. The blocking method returns the response directly and declares the
 * checked exceptions OooO0O0_2 and OooOO0_2. The asynchronous method returns o000oOoO_2
 * parameterized with that same response type and takes an o0OoO00O_2 callback parameterized with
 * the request and response types. A few methods taking strings, returning nothing or returning a
 * plain String fall outside this pattern.
 */
package o000OO00;

import java.io.IOException;

import o000Oo00.o000oOoO_2;

import o000Oo0O.o000000O_2;
import o000Oo0O.o000000_2;
import o000Oo0O.o00000O0_2;
import o000Oo0O.o00000OO_2;
import o000Oo0O.o00000O_2;
import o000Oo0O.o00000_2;
import o000Oo0O.o0000O00_2;
import o000Oo0O.o0000O0O_2;
import o000Oo0O.o0000O0_2;
import o000Oo0O.o0000OO0_2;
import o000Oo0O.o0000O_2;
import o000Oo0O.o0000Ooo_2;
import o000Oo0O.o0000_2;
import o000Oo0O.o0000oo_2;
import o000Oo0O.o000O000_2;
import o000Oo0O.o000O00O_2;
import o000Oo0O.o000O00_2;
import o000Oo0O.o000O0O0_2;
import o000Oo0O.o000O0Oo_2;
import o000Oo0O.o000O0_2;
import o000Oo0O.o000O0o_2;
import o000Oo0O.o000OO00_2;
import o000Oo0O.o000OO0O_2;
import o000Oo0O.o000OO_2;
import o000Oo0O.o000OOo0_2;
import o000Oo0O.o000OOo_2;
import o000Oo0O.o000O_2;
import o000Oo0O.o000Oo0_2;
import o000Oo0O.o000_2;
import o000Oo0O.o00O0000_2;
import o000Oo0O.o00O000_2;
import o000Oo0O.o00O000o_2;
import o000Oo0O.o00O00OO_2;
import o000Oo0O.o00O00O_2;
import o000Oo0O.o00O00_2;
import o000Oo0O.o00O00o0_2;
import o000Oo0O.o00O0O00_2;
import o000Oo0O.o00O0O0O_2;
import o000Oo0O.o00O0O0_2;
import o000Oo0O.o00O0OO0_2;
import o000Oo0O.o00O0OOO_2;
import o000Oo0O.o00O0OO_2;
import o000Oo0O.o00O0_2;
import o000Oo0O.o00OOOO0_2;
import o000Oo0O.o00OOOOo_2;
import o000Oo0O.o00O_2;
import o000Oo0O.o00Oo00_2;
import o000Oo0O.o00Oo0_2;
import o000Oo0O.o00Ooo_2;
import o000Oo0O.o00_2;
import o000Oo0O.o00oO0o_2;
import o000Oo0O.o00oOoo_2;
import o000Oo0O.o0O00000_2;
import o000Oo0O.o0O0000O_2;
import o000Oo0O.o0O000O_2;
import o000Oo0O.o0O000Oo_2;
import o000Oo0O.o0O000o0_2;
import o000Oo0O.o0O00OOO_2;
import o000Oo0O.o0O00OO_2;
import o000Oo0O.o0O00O_2;
import o000Oo0O.o0O00_2;
import o000Oo0O.o0O00o0_2;
import o000Oo0O.o0O0O00_2;
import o000Oo0O.o0O0o_2;
import o000Oo0O.o0O0ooO_2;
import o000Oo0O.o0OO00O_2;
import o000Oo0O.o0Oo0oo_2;
import o000Oo0O.o0OoOoOo_2;
import o000Oo0O.o0_2;
import o000Oo0O.o0o0Oo_2;
import o000Oo0O.o0oO0Ooo_2;
import o000Oo0O.o0oOO_2;
import o000Oo0O.o0oOOo_2;
import o000Oo0O.oOO00O_2;
import o000Oo0O.oo000o_2;
import o000Oo0O.oo00oO_2;
import o000Oo0O.oo00o_2;
import o000Oo0O.oo0o0O0_2;
import o000Oo0O.oo0o0Oo_2;

import o0OoO0o.o0OoO00O_2;

/**
 * Most calls come in pairs: a blocking form that returns the result directly,
 * and an asynchronous form that returns a task and reports to a callback.
 */
public interface OooO0OO_2 {
    /**
     * Asynchronous partner of Oooooo: both take o00O00o0_2, and the response type oo00o_2 appears
     * here both as the returned type argument and as the callback's second type argument.
     */
    o000oOoO_2<oo00o_2> OooO(o00O00o0_2 request, o0OoO00O_2<o00O00o0_2, oo00o_2> callback);

    o000oOoO_2<o000OOo0_2> OooO00o(o000OO00_2 request, o0OoO00O_2<o000OO00_2, o000OOo0_2> callback);

    /**
     * Blocking partner of Oooo00O; the pair share the request type o000O000_2 and the response
     * type o000O0o_2.
     */
    o000O0o_2 OooO0O0(o000O000_2 request) throws OooO0O0_2, OooOO0_2;

    o00O000o_2 OooO0OO(o00O000_2 request) throws OooO0O0_2, OooOO0_2;

    o0O00o0_2 OooO0Oo(o0oOO_2 request) throws OooO0O0_2, OooOO0_2;

    o0000O0_2 OooO0o(o0000oo_2 request) throws OooO0O0_2, OooOO0_2;

    o000O0_2 OooO0o0(o000O00O_2 request) throws OooO0O0_2, OooOO0_2;

    o000OOo0_2 OooO0oO(o000OO00_2 request) throws OooO0O0_2, OooOO0_2;

    o000OO_2 OooO0oo(o0000O0O_2 request) throws OooO0O0_2, OooOO0_2;

    /**
     * Blocking partner of OooOo, whose callback is typed on oOO00O_2 and o00O00OO_2 to match this
     * signature.
     */
    o00O00OO_2 OooOO0(oOO00O_2 request) throws OooO0O0_2, OooOO0_2;

    /**
     * Asynchronous partner of Oooo0OO; the callback's type arguments repeat the request type and
     * the response type, in that order.
     */
    o000oOoO_2<o00O00O_2> OooOO0O(o00O00_2 request, o0OoO00O_2<o00O00_2, o00O00O_2> callback);

    o00Ooo_2 OooOO0o(o00Oo0_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o00OOOO0_2> OooOOO(o0o0Oo_2 request, o0OoO00O_2<o0o0Oo_2, o00OOOO0_2> callback);

    o0O0000O_2 OooOOO0(o0O00000_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o000000_2> OooOOOO(o000OOo_2 request, o0OoO00O_2<o000OOo_2, o000000_2> callback);

    /**
     * Returns o0OO00O_2, the same response type that OoooOoO produces from the different request
     * type o00O_2.
     */
    o0OO00O_2 OooOOOo(o0Oo0oo_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o00O0O0O_2> OooOOo(o00O0O0_2 request, o0OoO00O_2<o00O0O0_2, o00O0O0O_2> callback);

    o0O00OO_2 OooOOo0(o0O00O_2 request) throws OooO0O0_2, OooOO0_2;

    o000O00_2 OooOOoo(o000Oo0_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o00O00OO_2> OooOo(oOO00O_2 request, o0OoO00O_2<oOO00O_2, o00O00OO_2> callback);

    /**
     * The return type is written fully qualified because the simple name o0OoO00O_2 is already
     * taken by the callback type imported from o0OoO0o. The request type o0O00_2 is accepted by
     * five methods: two blocking, two asynchronous and the void Oooooo0.
     */
    o000Oo0O.o0OoO00O_2 OooOo0(o0O00_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o000O_2> OooOo00(o000O0O0_2 request, o0OoO00O_2<o000O0O0_2, o000O_2> callback);

    /**
     * Declares only OooO0O0_2, not OooOO0_2, takes two strings and a long, returns a String, and
     * has no asynchronous form.
     */
    String OooOo0O(String name, String key, long time) throws OooO0O0_2;

    o0_2 OooOo0o(o0O0o_2 request) throws OooO0O0_2, OooOO0_2;

    /**
     * Has the same parameter types and return type as Oooo000, so either one gives the
     * asynchronous form of the o0O00_2 request.
     */
    o000oOoO_2<o000Oo0O.o0OoO00O_2> OooOoO(o0O00_2 request, o0OoO00O_2<o0O00_2, o000Oo0O.o0OoO00O_2> callback);

    o000oOoO_2<o00oOoo_2> OooOoO0(o0O0ooO_2 request, o0OoO00O_2<o0O0ooO_2, o00oOoo_2> callback);

    o000oOoO_2<o0oOOo_2> OooOoOO(oo00oO_2 request, o0OoO00O_2<oo00oO_2, o0oOOo_2> callback);

    o000oOoO_2<o0O00o0_2> OooOoo(o0oOO_2 request, o0OoO00O_2<o0oOO_2, o0O00o0_2> callback);

    o000oOoO_2<o0O000o0_2> OooOoo0(o0O000Oo_2 request, o0OoO00O_2<o0O000Oo_2, o0O000o0_2> callback);

    o000oOoO_2<o0OO00O_2> OooOooO(o0Oo0oo_2 request, o0OoO00O_2<o0Oo0oo_2, o0OO00O_2> callback);

    o000oOoO_2<o0O0O00_2> OooOooo(oo0o0Oo_2 request, o0OoO00O_2<oo0o0Oo_2, o0O0O00_2> callback);

    o0000O00_2 Oooo(o0000_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o00000_2> Oooo0(o000000O_2 request, o0OoO00O_2<o000000O_2, o00000_2> callback);

    /**
     * Identical in signature to OooOoO, including the fully qualified response type inside both
     * the returned type and the callback type.
     */
    o000oOoO_2<o000Oo0O.o0OoO00O_2> Oooo000(o0O00_2 request, o0OoO00O_2<o0O00_2, o000Oo0O.o0OoO00O_2> callback);

    o000oOoO_2<o000O0o_2> Oooo00O(o000O000_2 request, o0OoO00O_2<o000O000_2, o000O0o_2> callback);

    o0oOOo_2 Oooo00o(oo00oO_2 request) throws OooO0O0_2, OooOO0_2;

    o00OOOO0_2 Oooo0O0(o0o0Oo_2 request) throws OooO0O0_2, OooOO0_2;

    o00O00O_2 Oooo0OO(o00O00_2 request) throws OooO0O0_2, OooOO0_2;

    o00000O_2 Oooo0o(o00000O0_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o00O0OOO_2> Oooo0o0(o00O0OO_2 request, o0OoO00O_2<o00O0OO_2, o00O0OOO_2> callback);

    o00oOoo_2 Oooo0oO(o0O0ooO_2 request) throws OooO0O0_2, OooOO0_2;

    /**
     * Takes the same two string parameters as OooOo0O, without the long, and declares no checked
     * exceptions, so callers need no try block.
     */
    String Oooo0oo(String name, String key);

    o000_2 OoooO(o0000OO0_2 request) throws OooO0O0_2, OooOO0_2;

    /**
     * The only method taking o0000O_2; it returns a plain String, declares only OooO0O0_2 and has
     * no asynchronous form.
     */
    String OoooO0(o0000O_2 request) throws OooO0O0_2;

    o00O0OOO_2 OoooO00(o00O0OO_2 request) throws OooO0O0_2, OooOO0_2;

    o0oO0Ooo_2 OoooO0O(o0O00OOO_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o000O00_2> OoooOO0(o000Oo0_2 request, o0OoO00O_2<o000Oo0_2, o000O00_2> callback);

    o000OO0O_2 OoooOOO(o000O0Oo_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o000OO_2> OoooOOo(o0000O0O_2 request, o0OoO00O_2<o0000O0O_2, o000OO_2> callback);

    o000oOoO_2<o00oO0o_2> OoooOo0(oo000o_2 request, o0OoO00O_2<oo000o_2, o00oO0o_2> callback);

    /**
     * Blocking partner of o00oO0O; it yields the same response type as OooOOOo, so a caller
     * handling o0OO00O_2 may get it from either request type.
     */
    o0OO00O_2 OoooOoO(o00O_2 request) throws OooO0O0_2, OooOO0_2;

    o00O0O00_2 OoooOoo(o00O0_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o00O0000_2> Ooooo00(o00_2 request, o0OoO00O_2<o00_2, o00O0000_2> callback);

    o000oOoO_2<o00Ooo_2> Ooooo0o(o00Oo0_2 request, o0OoO00O_2<o00Oo0_2, o00Ooo_2> callback);

    o00Oo00_2 OooooO0(o00OOOOo_2 request) throws OooO0O0_2, OooOO0_2;

    o000O_2 OooooOO(o000O0O0_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o00000O_2> OooooOo(o00000O0_2 request, o0OoO00O_2<o00000O0_2, o00000O_2> callback);

    oo00o_2 Oooooo(o00O00o0_2 request) throws OooO0O0_2, OooOO0_2;

    /**
     * Returns nothing and declares IOException instead of the pair's usual checked exceptions, so
     * callers must handle that exception rather than OooO0O0_2 or OooOO0_2.
     */
    void Oooooo0(o0O00_2 request) throws IOException;

    o0O000o0_2 OoooooO(o0O000Oo_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o0oO0Ooo_2> Ooooooo(o0O00OOO_2 request, o0OoO00O_2<o0O00OOO_2, o0oO0Ooo_2> callback);

    o000oOoO_2<o00O0O00_2> o00000(o00O0_2 request, o0OoO00O_2<o00O0_2, o00O0O00_2> callback);

    o000oOoO_2<o00Oo00_2> o000000(o00OOOOo_2 request, o0OoO00O_2<o00OOOOo_2, o00Oo00_2> callback);

    o000oOoO_2<o0000O0_2> o000000O(o0000oo_2 request, o0OoO00O_2<o0000oo_2, o0000O0_2> callback);

    o0O0O00_2 o000000o(oo0o0Oo_2 request) throws OooO0O0_2, OooOO0_2;

    o00O0000_2 o00000O(o00_2 request) throws OooO0O0_2, OooOO0_2;

    o0OoOoOo_2 o00000O0(o0O000O_2 request) throws OooO0O0_2, OooOO0_2;

    oo0o0O0_2 o00000OO(o00O0OO0_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o0_2> o000OOo(o0O0o_2 request, o0OoO00O_2<o0O0o_2, o0_2> callback);

    o000oOoO_2<o000O0_2> o000oOoO(o000O00O_2 request, o0OoO00O_2<o000O00O_2, o000O0_2> callback);

    o000oOoO_2<o000_2> o00O0O(o0000OO0_2 request, o0OoO00O_2<o0000OO0_2, o000_2> callback);

    o000oOoO_2<o0O0000O_2> o00Oo0(o0O00000_2 request, o0OoO00O_2<o0O00000_2, o0O0000O_2> callback);

    o00O0O0O_2 o00Ooo(o00O0O0_2 request) throws OooO0O0_2, OooOO0_2;

    o00oO0o_2 o00o0O(oo000o_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o0OO00O_2> o00oO0O(o00O_2 request, o0OoO00O_2<o00O_2, o0OO00O_2> callback);

    o000oOoO_2<o0OoOoOo_2> o00oO0o(o0O000O_2 request, o0OoO00O_2<o0O000O_2, o0OoOoOo_2> callback);

    o000000_2 o00ooo(o000OOo_2 request) throws OooO0O0_2, OooOO0_2;

    /**
     * Takes the same two string parameters as Oooo0oo but returns a boolean and declares both of
     * the pair's usual checked exceptions.
     */
    boolean o0O0O00(String name, String key) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o00O000o_2> o0OO00O(o00O000_2 request, o0OoO00O_2<o00O000_2, o00O000o_2> callback);

    o000oOoO_2<o0O00OO_2> o0OOO0o(o0O00O_2 request, o0OoO00O_2<o0O00O_2, o0O00OO_2> callback);

    o00000_2 o0Oo0oo(o000000O_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<o0000O00_2> o0OoOo0(o0000_2 request, o0OoO00O_2<o0000_2, o0000O00_2> callback);

    /**
     * The parameter type is fully qualified because its simple name is OooO0OO_2, the same as this
     * interface's own name. It returns nothing, declares no exceptions and has no asynchronous
     * form.
     */
    void o0ooOO0(o000OOO.OooO0OO_2 value);

    o0000Ooo_2 o0ooOOo(o00000OO_2 request) throws OooO0O0_2, OooOO0_2;

    /**
     * Shares its exact signature with OooOo0, giving a second blocking method for the o0O00_2
     * request.
     */
    o000Oo0O.o0OoO00O_2 o0ooOoO(o0O00_2 request) throws OooO0O0_2, OooOO0_2;

    o000oOoO_2<oo0o0O0_2> oo000o(o00O0OO0_2 request, o0OoO00O_2<o00O0OO0_2, oo0o0O0_2> callback);

    o000oOoO_2<o0000Ooo_2> oo0o0Oo(o00000OO_2 request, o0OoO00O_2<o00000OO_2, o0000Ooo_2> callback);

    /**
     * Asynchronous partner of OoooOOO; together they cover the request type o000O0Oo_2 and the
     * response type o000OO0O_2.
     */
    o000oOoO_2<o000OO0O_2> ooOO(o000O0Oo_2 request, o0OoO00O_2<o000O0Oo_2, o000OO0O_2> callback);
}
