// Stands in for the shop server the app talks to over HTTPS: port 8019 answers the MessageDTO messages posted to .../kernel.json,
// port 85 takes uploads (/gx.fm/FileUpload) and serves images. State is in memory, seeded from shop-seed.json.
package com.gx.business.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.gx.business.protocol.dto.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Objects.requireNonNull;

public class ShopServer {
	static final String SALT = "UPLOAD_SALT_PLACEHOLDER";
	static List<UserInfoDTO> users;
	static List<LevelSourceDTO> levels;
	static List<AdresInfoDTO> addresses;
	static List<StoreInfoDTO> stores;
	static List<MerCategoryDTO> categories;
	static List<MerInfoDTO> goods;
	static List<MerParamsDTO> params;
	static List<MerStylesDTO> styles;
	static List<MerSourceDTO> sources;
	static List<CommentDTO> comments;
	static List<AddOrderInfoDTO> orders;
	static List<MerCartDTO> cart;
	static final List<OrbackDTO> backs = new ArrayList<>();
	static final Map<String, byte[]> files = new HashMap<>();
	static int next = 1000;

	/** Starts the server once per JVM (the marker is a System property, shared by all class loaders). */
	public static void start() {
		synchronized (System.getProperties()) {
			if (System.getProperty("shopserver.started") != null) return;
			try {
				load();
				HttpsConfigurator tls = new HttpsConfigurator(tls());
				HttpsServer kernel = HttpsServer.create(new InetSocketAddress(8019), 0);
				kernel.setHttpsConfigurator(tls);
				kernel.createContext("/", ShopServer::kernel);
				HttpsServer file = HttpsServer.create(new InetSocketAddress(85), 0);
				file.setHttpsConfigurator(tls);
				file.createContext("/", ShopServer::file);
				kernel.start();
				file.start();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("shopserver.started", "true");
		}
	}

	/** TLS with the key in shop-server.p12, whose certificate names every host in stubs/hosts (the tests trust it). */
	static SSLContext tls() throws IOException, GeneralSecurityException {
		char[] password = "shopserver".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(ShopServer.class.getClassLoader().getResourceAsStream("shop-server.p12"), password);
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("shop server on ports 8019 and 85");
		Thread.currentThread().join();
	}

	static void load() throws IOException {
		String text = new String(ShopServer.class.getClassLoader().getResourceAsStream("shop-seed.json").readAllBytes(), UTF_8);
		JSONObject s = JSON.parseObject(text);
		users = s.getJSONArray("users").toJavaList(UserInfoDTO.class);
		levels = s.getJSONArray("levels").toJavaList(LevelSourceDTO.class);
		addresses = s.getJSONArray("addresses").toJavaList(AdresInfoDTO.class);
		stores = s.getJSONArray("stores").toJavaList(StoreInfoDTO.class);
		categories = s.getJSONArray("categories").toJavaList(MerCategoryDTO.class);
		goods = s.getJSONArray("goods").toJavaList(MerInfoDTO.class);
		params = s.getJSONArray("params").toJavaList(MerParamsDTO.class);
		styles = s.getJSONArray("styles").toJavaList(MerStylesDTO.class);
		sources = s.getJSONArray("sources").toJavaList(MerSourceDTO.class);
		comments = s.getJSONArray("comments").toJavaList(CommentDTO.class);
		orders = s.getJSONArray("orders").toJavaList(AddOrderInfoDTO.class);
		cart = s.getJSONArray("cart").toJavaList(MerCartDTO.class);
		for (AddOrderInfoDTO o : orders) {
			o.setFstoreName(store(o.getFstoreId()).getFstoreName());
			o.getMerinfos().forEach(i -> item(i).setForCode(o.getForCode()));
		}
		Matcher m = Pattern.compile("\"(img/[^\"]+)\"").matcher(text);
		while (m.find()) files.put(m.group(1), png(m.group(1)));
	}

	static void kernel(HttpExchange x) throws IOException {
		if (!x.getRequestURI().getPath().endsWith("kernel.json")) {
			send(x, 404, "text/plain", "not found".getBytes(UTF_8));
			return;
		}
		String body = new String(x.getRequestBody().readAllBytes(), UTF_8), data = "";
		for (String kv : body.split("&"))
			if (kv.startsWith("data=")) data = URLDecoder.decode(kv.substring(5), UTF_8);
		MessageDTO in = null, out;
		try {
			in = JSON.parseObject(data, MessageDTO.class);
			out = answer(in);
		} catch (RuntimeException e) {
			out = err("100");
		}
		if (in != null) {
			out.setMsgCode(in.getMsgCode());
			out.setMsgUid(in.getMsgUid());
		}
		send(x, 200, "application/json;charset=UTF-8",
				JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8));
	}

	static MessageDTO answer(MessageDTO m) {
		return switch (m.getMsgCode()) {
			case 1001 -> register(m);
			case 1003 -> login(m);
			case 1015 -> phoneFree(m);
			case 1017 -> addAddress(m);
			case 1019 -> addressList(m);
			case 1021 -> address(m);
			case 1023 -> userInfo(m);
			case 1025 -> updateUser(m);
			case 1029 -> updateAddress(m);
			case 1031 -> defaultAddress(m);
			case 1033 -> deleteAddress(m);
			case 1035 -> placeOrder(m);
			case 1037 -> orderList(m);
			case 1041 -> level(m);
			case 1043 -> orderCount(m);
			case 1045 -> cancelOrder(m);
			case 1053 -> deleteOrder(m);
			case 1059 -> returnGoods(m);
			case 2001 -> goodsList(m);
			case 2003 -> storeList(m);
			case 2005 -> goodsHint(m);
			case 2007 -> storeHint(m);
			case 2011 -> goodsDetail(m);
			case 2015 -> goodsParams(m);
			case 2017 -> goodsSources(m);
			case 2019 -> storeDetail(m);
			case 2023 -> cartList(m);
			case 2029 -> addCart(m);
			case 2033 -> storeClasses(m);
			case 2125 -> categoryList(m);
			case 2135 -> storeGoods(m);
			case 3023 -> addComment(m);
			case 3025 -> commentList(m);
			default -> err("900");
		};
	}

	static MessageDTO phoneFree(MessageDTO m) {
		return user(in(m, UserInfoDTO.class).getFphone()) == null ? ok(null) : err("100");
	}

	static MessageDTO register(MessageDTO m) {
		UserInfoDTO u = in(m, UserInfoDTO.class);
		if (user(u.getFphone()) != null) return err("101");
		u.setFid(next++);
		u.setFnickName(u.getFphone());
		u.setFstatus("1");
		users.add(u);
		LevelSourceDTO l = new LevelSourceDTO();
		l.setFuserId(u.getFid());
		l.setFlevelNum(1);
		l.setFscore(0);
		levels.add(l);
		return ok(pub(u));
	}

	static MessageDTO login(MessageDTO m) {
		UserInfoDTO in = in(m, UserInfoDTO.class), u = user(in.getFphone());
		if (u == null || !u.getFpassword().equals(in.getFpassword())) return err("102");
		MessageDTO r = ok(pub(u));
		r.setToken(UUID.randomUUID().toString());
		return r;
	}

	static MessageDTO userInfo(MessageDTO m) {
		return ok(pub(userById(m.getMsgUid())));
	}

	static MessageDTO updateUser(MessageDTO m) {
		UserInfoDTO in = in(m, UserInfoDTO.class), u = userById(in.getFid());
		if (in.getFnickName() != null) u.setFnickName(in.getFnickName());
		if (in.getFsex() != null) u.setFsex(in.getFsex());
		if (in.getFtel() != null) u.setFtel(in.getFtel());
		if (in.getFicon() != null) u.setFicon(in.getFicon());
		return ok(pub(u));
	}

	static MessageDTO level(MessageDTO m) {
		return ok(one(levels, l -> l.getFuserId() == m.getMsgUid()));
	}

	static MessageDTO addAddress(MessageDTO m) {
		AdresInfoDTO a = in(m, AdresInfoDTO.class);
		a.setFid(next++);
		addresses.add(a);
		return ok(a);
	}

	static MessageDTO addressList(MessageDTO m) {
		return ok(all(addresses, a -> a.getFuid() == m.getMsgUid()));
	}

	static MessageDTO address(MessageDTO m) {
		return ok(requireNonNull(addr(in(m, AdresInfoDTO.class).getFid())));
	}

	static MessageDTO updateAddress(MessageDTO m) {
		AdresInfoDTO a = in(m, AdresInfoDTO.class);
		addresses.set(addresses.indexOf(addr(a.getFid())), a);
		return ok(a);
	}

	static MessageDTO defaultAddress(MessageDTO m) {
		AdresInfoDTO a = requireNonNull(addr(in(m, AdresInfoDTO.class).getFid()));
		for (AdresInfoDTO o : addresses)
			if (o.getFuid().equals(a.getFuid())) o.setFstatus(o == a ? "1" : "0");
		return ok(a);
	}

	static MessageDTO deleteAddress(MessageDTO m) {
		Integer fid = in(m, AdresInfoDTO.class).getFid();
		return addresses.removeIf(a -> a.getFid().equals(fid)) ? ok(null) : err("100");
	}

	static MessageDTO categoryList(MessageDTO m) {
		String key = in(m, MerCategoryDTO.class).getFparentKey();
		return ok(all(categories, c -> c.getFparentKey().equals(key)));
	}

	static MessageDTO goodsList(MessageDTO m) {
		RequestListDTO r = in(m, RequestListDTO.class);
		String kw = Objects.toString(r.getKeyword(), "");
		List<MerInfoDTO> l = all(goods, g -> g.getFtitle().contains(kw) && type(g, r.getFmerType()));
		return ok(obj("mers", page(l, r.getPageDTO()).stream().map(ShopServer::fill).toList()));
	}

	static MessageDTO storeGoods(MessageDTO m) {
		MerCoreDTO r = in(m, MerCoreDTO.class);
		List<MerInfoDTO> l = all(goods, g -> g.getFstoreId().equals(r.getFstoreId()) && type(g, r.getFmerType()));
		return ok(obj("mers", page(l, r.getPageDTO()).stream().map(ShopServer::fill).toList()));
	}

	static MessageDTO storeList(MessageDTO m) {
		RequestListDTO r = in(m, RequestListDTO.class);
		String kw = Objects.toString(r.getKeyword(), "");
		List<StoreInfoDTO> l = all(stores, s -> s.getFstoreName().contains(kw));
		return ok(obj("stores", page(l, r.getPageDTO()).stream().map(ShopServer::fill).toList()));
	}

	static MessageDTO goodsHint(MessageDTO m) {
		String kw = Objects.toString(m.getMsgData(), "");
		return ok(goods.stream().map(MerCoreDTO::getFtitle).filter(t -> t.contains(kw)).distinct().toList());
	}

	static MessageDTO storeHint(MessageDTO m) {
		String kw = Objects.toString(m.getMsgData(), "");
		return ok(stores.stream().map(StoreCoreDTO::getFstoreName).filter(t -> t.contains(kw)).distinct().toList());
	}

	static MessageDTO goodsDetail(MessageDTO m) {
		return ok(fill(mer(in(m, MerCoreDTO.class).getFid())));
	}

	static MessageDTO goodsParams(MessageDTO m) {
		Integer id = in(m, MerCoreDTO.class).getFid();
		return ok(all(params, p -> p.getFmerId().equals(id)));
	}

	static MessageDTO goodsSources(MessageDTO m) {
		Integer id = in(m, MerCoreDTO.class).getFid();
		return ok(obj("sourceList", all(sources, s -> s.getFmerId().equals(id)))
				.fluentPut("stylesList", all(styles, s -> s.getFmerId().equals(id))));
	}

	static MessageDTO storeDetail(MessageDTO m) {
		return ok(fill(store(in(m, StoreCoreDTO.class).getFid())));
	}

	static MessageDTO storeClasses(MessageDTO m) {
		Integer id = in(m, MerClassifyDTO.class).getFstoreId();
		return ok(all(goods, g -> g.getFstoreId().equals(id)).stream().map(MerCoreDTO::getClassifyName).distinct()
				.map(n -> obj("fstoreId", id).fluentPut("classifyName", n)).toList());
	}

	static MessageDTO cartList(MessageDTO m) {
		int uid = Integer.parseInt(String.valueOf(m.getMsgData()));
		return ok(all(cart, c -> c.getFuid() == uid).stream().map(ShopServer::fill)
				.sorted(Comparator.comparing(MerCartDTO::getFstoreId)).toList());
	}

	static MessageDTO addCart(MessageDTO m) {
		MerCartDTO c = in(m, MerCartDTO.class);
		MerCartDTO old = one(cart, o -> o.getFuid().equals(c.getFuid()) && o.getFsourceId().equals(c.getFsourceId()));
		if (old != null) {
			old.setFmerAmout(old.getFmerAmout() + c.getFmerAmout());
			return ok(fill(old));
		}
		c.setFid(next++);
		cart.add(c);
		return ok(fill(c));
	}

	static MessageDTO placeOrder(MessageDTO m) {
		AddOrderInfoDTO o = in(m, AddOrderInfoDTO.class);
		OrAddListResult r = new OrAddListResult();
		List<AddMerSourceDTO> off = new ArrayList<>(), low = new ArrayList<>();
		BigDecimal sum = BigDecimal.ZERO;
		for (AddMerSourceDTO i : o.getMerinfos()) {
			item(i).setFid(Integer.valueOf(i.getFmerNum()));
			if (!"1".equals(mer(i.getFid()).getFstatus())) off.add(i);
			if (i.getMerSource().getFstock() < i.getFnum()) low.add(i);
			sum = sum.add(new BigDecimal(i.getFprice()).multiply(BigDecimal.valueOf(i.getFnum())));
		}
		if (!off.isEmpty()) {
			r.setErrorCode("2");
			r.setMerSource(off);
		} else if (!low.isEmpty()) {
			r.setErrorCode("1");
			r.setMerSource(low);
		} else if (sum.subtract(new BigDecimal(o.getForPrice())).abs().compareTo(new BigDecimal("0.01")) > 0) {
			r.setErrorCode("3");
		} else {
			o.setFid(next++);
			o.setForCode("GX" + System.currentTimeMillis() + o.getFid());
			o.setForCreateTime(String.valueOf(System.currentTimeMillis()));
			o.setFuserId(m.getMsgUid());
			o.setFstoreId(mer(o.getMerinfos().get(0).getFid()).getFstoreId());
			o.setFstoreName(store(o.getFstoreId()).getFstoreName());
			o.setFbizStatus("0");
			o.setFstatus("0");
			for (AddMerSourceDTO i : o.getMerinfos()) {
				i.getMerSource().setFstock(i.getMerSource().getFstock() - i.getFnum());
				i.setFid(next++);
				i.setForCode(o.getForCode());
				i.setFcommentStatus("1");
				i.setFbackStatus("1");
			}
			orders.add(o);
			r.setErrorCode("0");
			r.setOrderCode(o.getForCode());
			r.setMoney(sum.stripTrailingZeros().toPlainString());
		}
		return ok(r);
	}

	static MessageDTO orderList(MessageDTO m) {
		List<AddOrderInfoDTO> l = new ArrayList<>(all(orders, o -> o.getFuserId() == m.getMsgUid()));
		l.sort(Comparator.comparing((AddOrderInfoDTO o) -> Long.valueOf(o.getForCreateTime())).reversed());
		return ok(obj("orderList", page(l, in(m, PageDTO.class))));
	}

	static MessageDTO orderCount(MessageDTO m) {
		OrderStatusDTO q = in(m, OrderStatusDTO.class);
		q.setCount(all(orders, o -> o.getFuserId().equals(q.getUserid()) && o.getFbizStatus().equals(q.getFbizStatus())
				&& o.getFstatus().equals(q.getFstatus())).size());
		return ok(q);
	}

	static MessageDTO cancelOrder(MessageDTO m) {
		AddOrderInfoDTO o = order(in(m, AddOrderInfoDTO.class).getFid());
		o.setFstatus("1");
		return ok(o);
	}

	static MessageDTO deleteOrder(MessageDTO m) {
		int fid = Integer.parseInt(String.valueOf(m.getMsgData()));
		return orders.removeIf(o -> o.getFid() == fid) ? ok(null) : err("100");
	}

	static MessageDTO returnGoods(MessageDTO m) {
		OrbackDTO b = in(m, OrbackDTO.class);
		AddOrderInfoDTO o = order(Integer.valueOf(b.getForId()));
		AddMerSourceDTO i = requireNonNull(one(o.getMerinfos(), e -> String.valueOf(e.getFid()).equals(b.getOrtelId())));
		o.setFbizStatus("3");
		o.setFstatus("0");
		i.setFbackStatus("2");
		b.setFid(next++);
		b.setMerinfo(i);
		backs.add(b);
		return ok(b);
	}

	static MessageDTO addComment(MessageDTO m) {
		CommentDTO c = in(m, CommentDTO.class);
		c.setFid(next++);
		c.setFdatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		comments.add(c);
		for (AddOrderInfoDTO o : orders)
			for (AddMerSourceDTO i : o.getMerinfos())
				if (String.valueOf(i.getFid()).equals(c.getFordtlId())) i.setFcommentStatus("2");
		return ok(c);
	}

	static MessageDTO commentList(MessageDTO m) {
		InDTO q = in(m, InDTO.class);
		CommentListDTO r = new CommentListDTO();
		r.setFmer_id(q.getFmer_id());
		r.setPagedto(q.getPagedto());
		// frating_grade picks a tab: 1-2 bad, 3 middle, 4-5 good (InDTO); none means all
		r.setSmallList(page(all(comments, c -> c.getFmerId().equals(q.getFmer_id()) && (q.getFrating_grade() == null
				|| Integer.signum(Math.round(c.getFratingDesc()) - 3) == Integer.signum(q.getFrating_grade() - 3))), q.getPagedto()).stream().map(c -> {
			CommentSmallDTO s = new CommentSmallDTO();
			s.setFirst_id(comments.stream().filter(o -> c.getFordtlId() != null && c.getFordtlId().equals(o.getFordtlId()))
					.mapToInt(CommentDTO::getFid).min().orElse(c.getFid()));
			s.setFmer_id(c.getFmerId());
			s.setFrating_grade(Math.round(c.getFratingDesc()));
			s.setFcontent(c.getFcontent());
			s.setFdatetime(c.getFdatetime());
			s.setFis_fevaluate(c.getFisFevaluate());
			return s;
		}).toList());
		return ok(r);
	}

	static void file(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath().substring(1);
		if (x.getRequestMethod().equals("POST") && path.equals("gx.fm/FileUpload")) {
			send(x, 200, "application/json;charset=UTF-8", upload(x).toJSONString().getBytes(UTF_8));
		} else if (files.containsKey(path)) {
			send(x, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", files.get(path));
		} else {
			send(x, 404, "text/plain", "not found".getBytes(UTF_8));
		}
	}

	static JSONObject upload(HttpExchange x) throws IOException {
		String type = x.getRequestHeaders().getFirst("Content-Type");
		String body = new String(x.getRequestBody().readAllBytes(), ISO_8859_1);
		Map<String, String> fields = new HashMap<>(), parts = new LinkedHashMap<>();
		for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), content = part.substring(h + 4, part.length() - 2);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
			if (file.find()) parts.put(file.group(1), content);
			else if (name.find()) fields.put(name.group(1), content);
		}
		if (!md5(fields.get("timestamp") + SALT).equals(fields.get("token"))) return obj("result", false);
		List<String> paths = new ArrayList<>();
		parts.forEach((n, content) -> {
			String p = "upload/" + next++ + "/" + n;
			files.put(p, content.getBytes(ISO_8859_1));
			paths.add(p);
		});
		return obj("result", true).fluentPut("msg", String.join(",", paths));
	}

	static MessageDTO ok(Object data) {
		MessageDTO r = err("10");
		r.setMsgData(data);
		return r;
	}

	static MessageDTO err(String code) {
		MessageDTO r = new MessageDTO();
		r.setErrorCode(code);
		return r;
	}

	static <T> T in(MessageDTO m, Class<T> c) {
		return JSON.parseObject(JSON.toJSONString(m.getMsgData()), c);
	}

	static JSONObject obj(String key, Object value) {
		return new JSONObject(true).fluentPut(key, value);
	}

	static <T> T one(List<T> l, Predicate<T> p) {
		return l.stream().filter(p).findFirst().orElse(null);
	}

	static <T> List<T> all(List<T> l, Predicate<T> p) {
		return l.stream().filter(p).toList();
	}

	static <T> List<T> page(List<T> l, PageDTO p) {
		int from = Math.min(l.size(), (p.getCurrPage() - 1) * p.getPageSize());
		return l.subList(from, Math.min(l.size(), from + p.getPageSize()));
	}

	static boolean type(MerCoreDTO g, String fmerType) {
		return fmerType == null || fmerType.equals(g.getFmerType());
	}

	static UserInfoDTO user(String phone) {
		return one(users, u -> u.getFphone().equals(phone));
	}

	static UserInfoDTO userById(Integer fid) {
		return one(users, u -> u.getFid().equals(fid));
	}

	/** The user without its password. */
	static JSONObject pub(UserInfoDTO u) {
		JSONObject o = (JSONObject) JSON.toJSON(requireNonNull(u));
		o.remove("fpassword");
		return o;
	}

	static AdresInfoDTO addr(Integer fid) {
		return one(addresses, a -> a.getFid().equals(fid));
	}

	static StoreInfoDTO store(Integer fid) {
		return requireNonNull(one(stores, s -> s.getFid().equals(fid)));
	}

	static MerInfoDTO mer(Integer fid) {
		return requireNonNull(one(goods, g -> g.getFid().equals(fid)));
	}

	static MerSourceDTO source(Integer fid) {
		return requireNonNull(one(sources, s -> s.getFid().equals(fid)));
	}

	static AddOrderInfoDTO order(Integer fid) {
		return requireNonNull(one(orders, o -> o.getFid().equals(fid)));
	}

	/** The price a source sells at: the favourable price when there is one. */
	static String price(MerSourceDTO s) {
		return s.getFavPrice() == null || s.getFavPrice().isEmpty() ? s.getFprice() : s.getFavPrice();
	}

	/** Goods with its store name, price range and total stock from its sources. */
	static MerInfoDTO fill(MerInfoDTO g) {
		List<MerSourceDTO> l = all(sources, s -> s.getFmerId().equals(g.getFid()));
		List<String> p = l.stream().map(s -> new BigDecimal(price(s))).sorted().map(d -> d.stripTrailingZeros().toPlainString()).toList();
		g.setPriceExtent(p.get(0).equals(p.get(p.size() - 1)) ? p.get(0) : p.get(0) + "-" + p.get(p.size() - 1));
		g.setFstock(l.stream().mapToInt(MerSourceDTO::getFstock).sum());
		g.setStoreName(store(g.getFstoreId()).getFstoreName());
		return g;
	}

	static StoreInfoDTO fill(StoreInfoDTO s) {
		List<MerInfoDTO> l = all(goods, g -> g.getFstoreId().equals(s.getFid()));
		s.setMerCount(l.size());
		s.setTotalSales(l.stream().mapToInt(MerCoreDTO::getFsales).sum());
		return s;
	}

	/** A cart row with its goods, store and source; a row whose source is gone comes without one. */
	static MerCartDTO fill(MerCartDTO c) {
		MerSourceDTO s = one(sources, o -> o.getFid().equals(c.getFsourceId()));
		MerInfoDTO g = mer(s == null ? c.getFmerId() : s.getFmerId());
		c.setFmerId(g.getFid());
		c.setMerName(g.getFtitle());
		c.setMerStatus(g.getFstatus());
		c.setFstoreId(g.getFstoreId());
		c.setStoreName(store(g.getFstoreId()).getFstoreName());
		c.setMerSourceDTO(s);
		return c;
	}

	/** An order item with the title, images, source and price of its goods (fmerNum) and source (fmerSourceCode). */
	static AddMerSourceDTO item(AddMerSourceDTO i) {
		MerInfoDTO g = mer(Integer.valueOf(i.getFmerNum()));
		MerSourceDTO s = source(i.getFmerSourceCode());
		i.setFtitle(g.getFtitle());
		i.setImgsPaths(g.getImgsPaths());
		i.setMerSource(s);
		i.setFprice(price(s));
		return i;
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A small one-colour PNG standing in for a seeded image. */
	static byte[] png(String name) throws IOException {
		BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64 * 64; i++) im.setRGB(i % 64, i / 64, name.hashCode() & 0xffffff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(im, "png", out);
		return out.toByteArray();
	}

	static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		x.getResponseBody().write(body);
		x.close();
	}
}
