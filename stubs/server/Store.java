// Store: in-memory state of the replacement backend for the app (gather-app), for local runs and tests.
// Everything is loaded from the seed file (seed.json) and then changed only by requests; times in the
// seed are relative (days/hours ago) so that earnings windows and flash sales always fit "now".
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

public class Store {

    // ---------------------------------------------------------------- seed-shaped records (also live state)
    static class Version { String latest = "1.0.0"; String minimum = "1.0.0"; int updateLevel = 1; String content = ""; }
    static class Platform { int origin; String name; String item; }
    static class Category { int id; String name; List<Category> children = new ArrayList<>(); transient Category parent; }
    static class Goods {
        int id; String goodsId; String title; int origin; int cat; String price; String coupon = "0"; String rebate = "0";
        int sales; int stock; String shop; String label = ""; boolean spell; int couponDays = 7;
        BigDecimal price() { return dec(price); }
        BigDecimal coupon() { return dec(coupon); }
        BigDecimal rebate() { return dec(rebate); }
        BigDecimal actual() { return price().subtract(coupon()).max(BigDecimal.ZERO); }
        String pic() { return "goods-" + id; }
        String spellGroupId() { return spell ? "7" + id : null; }
    }
    static class Banner { int position; String img; String back; String skipType; String skipId; String skipUrl; }
    static class Entrance { String title; String subTitle = ""; String img; String skipType; String skipId; String skipUrl; }
    static class Activity { int id; String type; String name; String spuGroupName; String img; int days = 3; int featured = 3; List<Integer> goods = new ArrayList<>(); }
    static class Seckill { int id; int offset; int hours = 2; List<Integer> goods = new ArrayList<>(); }
    static class Promotion { String tag; int spu; int shares; String text = ""; }
    static class Zero { int spu; String url; }
    static class Level { int level; String name; int growth; String rebateRatio; String directPush; String integral; int zero; }
    static class Task { int id; int group; String groupName; String groupRemark = ""; int task; String name; String remark = ""; int growth; }
    static class RedTpl { int type; String name; String amount; String satisfy; int validDay; String inviteNum = "0"; String desc = ""; int orderDays = 15; }
    static class Tier { int num; String rate; }
    static class HelpItem { String title; String content; }
    static class Dict { String dictKey; String dictValue; }
    static class TopActivity { boolean show = true; List<String> links = new ArrayList<>(); }
    static class Grow { int id; String remark; int change; int daysAgo; long time; }
    static class MRed { int id; int type; int status = 1; int daysAgo; long time; }
    static class Member {
        int id; String mobile; String nickname; String header; Integer gender; String birthStr = ""; String job = "";
        String unionId; String inviteCode; Integer inviter; int invitedDaysAgo; long invitedAt; String platformBind;
        String alipayName; String alipayAccount;
        List<Integer> collects = new ArrayList<>(); List<Integer> signDaysAgo = new ArrayList<>();
        List<Integer> tasksDone = new ArrayList<>(); List<Grow> growth = new ArrayList<>();
        List<MRed> redPackets = new ArrayList<>(); List<Integer> zeroReceived = new ArrayList<>();
        // live state
        transient LinkedHashMap<Integer, Long> collectTimes = new LinkedHashMap<>();
        transient Set<LocalDate> signDays = new HashSet<>();
        transient Map<Integer, LocalDate> acquired = new HashMap<>();
        transient LocalDate lastLogin;
        int growth() { int s = 0; for (Grow g : growth) s += g.change; return s; }
    }
    static class Order { String no; int member; int spu; int type = 1; int status = 1; int daysAgo; String cash; String group = "0"; long time; }
    static class Withdraw { int member; String money; int status; int type; int daysAgo; String remark = ""; String name; long time; }
    static class Group { int id; int spu; int leader; List<Integer> members = new ArrayList<>(); int hoursAgo; long created; }
    static class Feedback { Integer member; String content; String type; List<String> images; long time;
        public String toString() { return type + "|" + content + "|" + images; } }

    static class Seed {
        Version version = new Version(); String withdrawalBase = "10"; int spellHours = 24;
        List<Platform> platforms = new ArrayList<>(); List<Category> categories = new ArrayList<>();
        List<Goods> goods = new ArrayList<>(); List<Banner> banners = new ArrayList<>();
        List<Entrance> entrances = new ArrayList<>(); List<Activity> activities = new ArrayList<>();
        List<Seckill> seckill = new ArrayList<>(); List<String> shareTags = new ArrayList<>();
        List<Promotion> promotions = new ArrayList<>(); List<String> hotWords = new ArrayList<>();
        List<HelpItem> faq = new ArrayList<>(); List<Dict> feedbackTypes = new ArrayList<>();
        List<Zero> zeroPurchase = new ArrayList<>(); List<Level> levels = new ArrayList<>();
        List<Integer> signGrowth = new ArrayList<>(); List<Task> tasks = new ArrayList<>();
        List<RedTpl> redPackets = new ArrayList<>(); List<Tier> spellTiers = new ArrayList<>();
        TopActivity topActivity = new TopActivity();
        List<Member> members = new ArrayList<>(); List<Order> orders = new ArrayList<>();
        List<Withdraw> withdrawals = new ArrayList<>(); List<Group> groups = new ArrayList<>();
    }

    // ---------------------------------------------------------------- live state
    final String seedPath;
    Seed s;
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final Map<Integer, Category> cats = new LinkedHashMap<>();
    final Map<Integer, Member> members = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();          // phone -> pending code
    final Map<String, String> lastSms = new HashMap<>();      // phone -> last code sent (kept after use)
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    int nextId = 1000;
    final Random rnd = new Random();

    Store(String seedPath) { this.seedPath = seedPath; }

    synchronized void load() {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + Paths.get(seedPath).toAbsolutePath()
                    + " (set -Dmall.seed=<path>)", e);
        }
        s = new Gson().fromJson(text, Seed.class);
        goods.clear(); cats.clear(); members.clear(); tokens.clear(); sms.clear(); lastSms.clear();
        uploads.clear(); captchas.clear(); feedback.clear();
        for (Goods g : s.goods) goods.put(g.id, g);
        for (Category c : s.categories) {
            cats.put(c.id, c);
            for (Category ch : c.children) { ch.parent = c; cats.put(ch.id, ch); }
        }
        int maxId = 0;
        for (Member m : s.members) {
            members.put(m.id, m);
            maxId = Math.max(maxId, m.id);
            if (m.inviteCode == null) m.inviteCode = inviteCodeFor(m.id);
            if (m.header == null) m.header = "avatar-" + m.id;
            if (m.inviter != null) m.invitedAt = ago(m.invitedDaysAgo);
            long t = System.currentTimeMillis() - 3600_000L;
            for (Integer spu : m.collects) m.collectTimes.put(spu, t += 1000);
            for (Integer d : m.signDaysAgo) m.signDays.add(today().minusDays(d));
            for (Integer task : m.tasksDone) m.acquired.put(task, today().minusDays(30));
            for (Grow g : m.growth) { g.id = ++nextId; g.time = ago(g.daysAgo); }
            for (MRed r : m.redPackets) { r.id = ++nextId; r.time = ago(r.daysAgo); }
        }
        for (Order o : s.orders) o.time = ago(o.daysAgo);
        for (Withdraw w : s.withdrawals) w.time = ago(w.daysAgo);
        for (Group g : s.groups) g.created = System.currentTimeMillis() - g.hoursAgo * 3600_000L;
        nextId = Math.max(nextId, maxId + 1000);
    }

    // ---------------------------------------------------------------- helpers
    static BigDecimal dec(String v) {
        if (v == null || v.trim().isEmpty()) return BigDecimal.ZERO;
        return new BigDecimal(v.trim());
    }

    static String money(BigDecimal d) {
        if (d == null) return "0";
        d = d.setScale(2, RoundingMode.HALF_UP);
        if (d.signum() == 0) return "0";
        return d.stripTrailingZeros().toPlainString();
    }

    static LocalDate today() { return LocalDate.now(); }

    static long startOf(LocalDate d) { return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    /** A time n days ago: today stays within today (before now), older days at noon. */
    static long ago(int days) {
        long now = System.currentTimeMillis();
        if (days <= 0) {
            long sinceMidnight = now - startOf(today());
            return now - Math.min(30 * 60_000L, sinceMidnight / 2);
        }
        return startOf(today().minusDays(days)) + 12 * 3600_000L;
    }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    static String inviteCodeFor(int id) {
        String a = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        long v = id * 7919L + 104729L;
        for (int i = 0; i < 6; i++) { b.append(a.charAt((int) (v % a.length()))); v = v / a.length() + i * 31L; }
        return b.toString();
    }

    static String mask(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile == null ? "" : mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    static String maskName(String n) {
        if (n == null || n.isEmpty()) return "**";
        return n.substring(0, 1) + "**";
    }

    Platform platform(int origin) {
        for (Platform p : s.platforms) if (p.origin == origin) return p;
        return null;
    }

    String platformName(int origin) { Platform p = platform(origin); return p == null ? "" : p.name; }

    String itemUrl(Goods g) {
        Platform p = platform(g.origin);
        return p == null || p.item == null ? "https://item.example/" + g.goodsId : String.format(p.item, g.goodsId);
    }

    /** Goods in a category of either level (null = all). */
    boolean inCategory(Goods g, Integer cat) {
        if (cat == null) return true;
        if (g.cat == cat) return true;
        Category c = cats.get(g.cat);
        return c != null && c.parent != null && c.parent.id == cat;
    }

    Member memberByMobile(String mobile) {
        for (Member m : members.values()) if (mobile.equals(m.mobile)) return m;
        return null;
    }

    Member memberByUnion(String unionId) {
        for (Member m : members.values()) if (unionId.equals(m.unionId)) return m;
        return null;
    }

    Member memberByInvite(String code) {
        for (Member m : members.values()) if (code.equalsIgnoreCase(m.inviteCode)) return m;
        return null;
    }

    Member newMember(String mobile) {
        Member m = new Member();
        m.id = ++nextId;
        m.mobile = mobile;
        m.nickname = mobile == null ? "微信用户" : "用户" + mobile.substring(mobile.length() - 4);
        m.header = "avatar-" + m.id;
        m.inviteCode = inviteCodeFor(m.id);
        members.put(m.id, m);
        return m;
    }

    String login(Member m) {
        String token;
        do { token = Long.toHexString(rnd.nextLong()) + Long.toHexString(System.nanoTime()); } while (tokens.containsKey(token));
        tokens.put(token, m.id);
        m.lastLogin = today();
        return token;
    }

    void addGrowth(Member m, String remark, int change) {
        Grow g = new Grow();
        g.id = ++nextId; g.remark = remark; g.change = change; g.time = System.currentTimeMillis();
        m.growth.add(g);
    }

    Level level(Member m) {
        int gr = m.growth();
        Level best = s.levels.get(0);
        for (Level l : s.levels) if (gr >= l.growth) best = l;
        return best;
    }

    Level nextLevel(Level l) {
        for (Level x : s.levels) if (x.level == l.level + 1) return x;
        return null;
    }

    RedTpl redTpl(int type) {
        for (RedTpl t : s.redPackets) if (t.type == type) return t;
        return null;
    }

    /** Consecutive signed days ending today (or yesterday if today is not signed yet). */
    int streak(Member m) {
        LocalDate d = m.signDays.contains(today()) ? today() : today().minusDays(1);
        int n = 0;
        while (m.signDays.contains(d)) { n++; d = d.minusDays(1); }
        return n;
    }

    int signGrowthFor(int position) {
        List<Integer> r = s.signGrowth;
        if (r.isEmpty()) return 5;
        return r.get(Math.min(position, r.size() - 1));
    }

    // ---------------------------------------------------------------- flash sales: anchored to the current hour
    long seckillStart(Seckill k) {
        long hour = System.currentTimeMillis() / 3600_000L * 3600_000L;
        return hour + k.offset * 3600_000L;
    }

    long seckillEnd(Seckill k) { return seckillStart(k) + k.hours * 3600_000L; }

    /** 1 ended, 2 running, 3 next to start, 4 waiting. */
    int seckillStatus(Seckill k) {
        long now = System.currentTimeMillis();
        if (now >= seckillEnd(k)) return 1;
        if (now >= seckillStart(k)) return 2;
        long nextStart = Long.MAX_VALUE;
        for (Seckill o : s.seckill) if (seckillStart(o) > now) nextStart = Math.min(nextStart, seckillStart(o));
        return seckillStart(k) == nextStart ? 3 : 4;
    }

    Seckill runningSeckillOf(int spu) {
        for (Seckill k : s.seckill) if (seckillStatus(k) == 2 && k.goods.contains(spu)) return k;
        return null;
    }

    // ---------------------------------------------------------------- group buys
    int groupMax() { return s.spellTiers.isEmpty() ? 3 : s.spellTiers.get(s.spellTiers.size() - 1).num; }

    long groupEnd(Group g) { return g.created + s.spellHours * 3600_000L; }

    /** 0 open, 1 succeeded (full), 2 failed (expired before full). */
    int groupStatus(Group g) {
        if (g.members.size() >= groupMax()) return 1;
        return System.currentTimeMillis() >= groupEnd(g) ? 2 : 0;
    }

    BigDecimal tierReturn(Goods gd, int count) {
        BigDecimal rate = BigDecimal.ONE;
        for (Tier t : s.spellTiers) if (count >= t.num) rate = dec(t.rate);
        return gd.rebate().multiply(rate);
    }

    Group group(int id) {
        for (Group g : s.groups) if (g.id == id) return g;
        return null;
    }

    Group openGroupOf(Member m, int spu) {
        for (Group g : s.groups) if (g.spu == spu && g.members.contains(m.id) && groupStatus(g) == 0) return g;
        return null;
    }

    // ---------------------------------------------------------------- money
    List<Order> ordersOf(Member m) {
        List<Order> r = new ArrayList<>();
        for (Order o : s.orders) if (o.member == m.id) r.add(o);
        r.sort((a, b) -> Long.compare(b.time, a.time));
        return r;
    }

    BigDecimal cash(Order o) {
        if (o.cash != null) return dec(o.cash);
        Goods g = goods.get(o.spu);
        return g == null ? BigDecimal.ZERO : g.rebate();
    }

    /** Earnings credited (order cash back settled) minus withdrawals pending or paid. */
    BigDecimal balance(Member m) {
        BigDecimal credited = BigDecimal.ZERO;
        for (Order o : ordersOf(m)) if (o.status == 2) credited = credited.add(cash(o)).add(dec(o.group));
        for (Withdraw w : s.withdrawals) if (w.member == m.id && (w.status == 0 || w.status == 2)) credited = credited.subtract(dec(w.money));
        return credited;
    }

    BigDecimal sumCash(Member m, int type, int status) {
        BigDecimal r = BigDecimal.ZERO;
        for (Order o : ordersOf(m))
            if ((type == 0 || o.type == type) && (status == 0 ? o.status != 3 : o.status == status)) r = r.add(cash(o));
        return r;
    }

    BigDecimal groupEarnings(Member m) {
        BigDecimal r = BigDecimal.ZERO;
        for (Order o : ordersOf(m)) if (o.status == 2) r = r.add(dec(o.group));
        return r;
    }

    /** dayType 0 today, 1 yesterday, 2 this week, 3 this month, anything else all time. */
    static long[] window(Integer dayType) {
        LocalDate t = today();
        long end = Long.MAX_VALUE;
        long start;
        int d = dayType == null ? 4 : dayType;
        switch (d) {
            case 0: start = startOf(t); break;
            case 1: start = startOf(t.minusDays(1)); end = startOf(t); break;
            case 2: start = startOf(t.with(DayOfWeek.MONDAY)); break;
            case 3: start = startOf(t.withDayOfMonth(1)); break;
            default: start = Long.MIN_VALUE;
        }
        return new long[]{start, end};
    }
}
