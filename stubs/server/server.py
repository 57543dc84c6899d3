#!/usr/bin/env python3
"""Working replacement for the app's server and the VIP module's server (one program, standard library only).

Start:  python3 stubs/server/server.py [--port 8765] [--host 0.0.0.0]
Point the app at it with -Dwallpaper.server=http://127.0.0.1:8765/ and -Dvip.server=http://127.0.0.1:8765 .

- The app (w/http): POST /api-2.1/Public/demo/index.php, fields service, plat, canal, token, userId, check and the
  service's own parameters, as a form body or in the query; multipart uploads carry the parameters in the query.
  queryOrder goes to POST /v1/pay/orderquery.html.
- The VIP module (v/http): /vip-api/Public/demo/index.php, POST or GET, parameters in the query.
- Reply: {"ret":200,"msg":"","data":{"code":0,"msg":"","info":...}}; a refusal has ret != 200 and a Chinese msg
  (repeated in data.msg with data.code 1).
- State (users, tokens, SMS codes, collections, follows, comments, likes, circle posts, uploads, reports, feedback,
  footprints, orders) lives in memory; the sample content comes from data.json next to this file.
- SMS codes are not sent anywhere: the server prints "SMS code for <phone>: <code>" to stdout.
- Pay orders are created and stay unpaid; no service marks a user VIP (only a user record of the --data file can
  carry vip_level and vip_end, e.g. one a test writes).
- Images are generated here: /img/<name>.png is a solid-colour PNG whose colour follows from the name.
  Uploads are kept in a temp directory and served under /upload/<file>.
"""
import argparse
import colorsys
import hashlib
import json
import os
import random
import re
import shutil
import struct
import sys
import tempfile
import threading
import time
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
CODE_TTL = 600  # seconds an SMS code stays valid

# ---------------------------------------------------------------------------------------------------------------------
# images and small files


def _png(width, height, rgb):
    row = b"\x00" + bytes(rgb) * width
    raw = row * height

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


_png_cache = {}


def image_bytes(name):
    """name like p12-1 (full), p12-1-s (small), u3-a (avatar). The colour depends on the name without the size."""
    if name in _png_cache:
        return _png_cache[name]
    base, size = name, ""
    m = re.match(r"^(.*)-([sa])$", name)
    if m:
        base, size = m.group(1), m.group(2)
    digest = hashlib.md5(base.encode("utf-8")).digest()
    hue = digest[0] / 255.0
    sat = 0.35 + digest[1] / 255.0 * 0.45
    val = 0.55 + digest[2] / 255.0 * 0.4
    rgb = tuple(int(c * 255) for c in colorsys.hsv_to_rgb(hue, sat, val))
    w, h = {"s": (180, 320), "a": (128, 128)}.get(size, (360, 640))
    data = _png(w, h, rgb)
    if len(_png_cache) < 2000:
        _png_cache[name] = data
    return data


# a tiny MP4 header (ftyp box only) standing in for a video file
TINY_MP4 = struct.pack(">I", 24) + b"ftypisom" + struct.pack(">I", 512) + b"isomiso2"
# an empty zip archive standing in for the update package
TINY_APK = b"PK\x05\x06" + b"\x00" * 18


# ---------------------------------------------------------------------------------------------------------------------
# replies


class Refuse(Exception):
    def __init__(self, msg, ret=400):
        Exception.__init__(self, msg)
        self.msg = msg
        self.ret = ret


def reply(info=None, **extra):
    data = {"code": 0, "msg": "", "info": info}
    data.update(extra)
    return {"ret": 200, "msg": "", "data": data}


def refusal(msg, ret=400):
    return {"ret": ret, "msg": msg, "data": {"code": 1, "msg": msg}}


def now():
    return int(time.time())


def fmt_time(ts):
    return time.strftime("%Y-%m-%d %H:%M", time.localtime(ts))


def to_int(value, default=0):
    try:
        return int(float(str(value).strip()))
    except (TypeError, ValueError):
        return default


def paging(p, default_size=20):
    page = max(1, to_int(p.get("page"), 1))
    size = to_int(p.get("pageSize"), 0) or to_int(p.get("size"), 0) or default_size
    size = max(1, min(size, 100))
    return page, size


def page_of(items, p, default_size=20):
    page, size = paging(p, default_size)
    return items[(page - 1) * size: page * size]


# ---------------------------------------------------------------------------------------------------------------------
# state


class State:
    def __init__(self, data, upload_dir):
        self.lock = threading.RLock()
        self.upload_dir = upload_dir
        self.d = data
        self.categories = data["categories"]
        self.circle_categories = data["circle_categories"]
        self.tags = data["tags"]
        self.pictures = {p["id"]: dict(p) for p in data["pictures"]}
        self.specials = {s["id"]: dict(s) for s in data["specials"]}
        self.vip_tags = {t["tagid"]: t for t in data["vip_tags"]}
        self.video_tags = {t["tagid"]: t for t in data["video_tags"]}
        self.anchors = {a["id"]: dict(a) for a in data["anchors"]}
        self.sets = {s["id"]: dict(s) for s in data["vip_photosets"]}
        self.videos = {v["id"]: dict(v) for v in data["videos"]}
        self.vip_specials = {s["id"]: s for s in data["vip_specials"]}
        self.adverts = [dict(a) for a in data["adverts"]]
        self.users = {}
        self.next_user_id = 1
        self.tokens = {}  # token -> user id
        self.codes = {}  # (purpose, mobile) -> (code, expires)
        self.devices = {}  # devicecode -> {phone_model, registration, time}
        self.oauth = {}  # (type, openid) -> user id
        self.comments = {}  # id -> comment
        self.next_comment_id = 1
        self.posts = {}
        self.next_post_id = 5001
        self.reports = []
        self.opinions = []  # {registration, user_id, content, contact, time, reply}
        self.orders = {}  # order id -> {user_id, type, amount, status, time}
        for u in data["users"]:
            added = self.add_user(mobile=u["mobile"], password=u["password"], nickname=u["nickname"], gender=u["gender"],
                                  age=u["age"], signature=u["signature"], uid=u["user_id"])
            # only the data file the server starts with can make a user VIP (no service does)
            added["vip_level"], added["vip_end"] = u.get("vip_level", 0), u.get("vip_end", 0)
        for post in data["circle_posts"]:
            self.posts[post["id"]] = {
                "id": post["id"], "userid": post["userid"], "category_id": post["category_id"],
                "description": post["description"], "inputtime": post["inputtime"],
                "images": ["/img/cp%d-%d.png" % (post["id"], k + 1) for k in range(post["images"])],
                "thumbs": ["/img/cp%d-%d-s.png" % (post["id"], k + 1) for k in range(post["images"])],
                "praise": set(post["praise"]), "status": 1}
            self.next_post_id = max(self.next_post_id, post["id"] + 1)
        for c in data["circle_comments"]:
            parent = None
            if c.get("reply_to"):
                parent = [x for x in self.comments.values() if x["topic_id"] == c["topic_id"]][c["reply_to"] - 1]
            self.add_comment(self.users[c["userid"]], c["topic_id"], "", c["content"],
                             parent["id"] if parent else 0, 0, True, now() - 3600)

    # users ------------------------------------------------------------------------------------------------------------
    def add_user(self, mobile="", password="", nickname="", gender=0, age=0, signature="", uid=None, avatar=""):
        if uid is None:
            uid = max([self.next_user_id] + [k + 1 for k in self.users])
        self.next_user_id = max(self.next_user_id, uid + 1)
        u = {"user_id": uid, "mobile": mobile, "password": password, "nickname": nickname or ("用户%d" % uid),
             "gender": gender, "age": age, "signature": signature, "avatar": avatar or ("/img/u%d-a.png" % uid),
             "wechat": "", "weibo": "", "qq": "", "vip_level": 0, "vip_end": 0, "oauth_type": "",
             "collect": [], "follow_tags": [], "follow_specials": [],
             "vip_follow": {1: [], 2: [], 3: []}, "vip_collect": {1: [], 2: []},
             "footprints": {1: [], 2: []}, "anchor_seen": {}, "registration": "", "time": now()}
        self.users[uid] = u
        return u

    def new_token(self, u):
        token = uuid.uuid4().hex
        self.tokens[token] = u["user_id"]
        return token

    def user_from(self, p):
        token = p.get("token") or ""
        uid = to_int(p.get("userId") or p.get("user_id"), 0)
        owner = self.tokens.get(token)
        if owner is None:
            return None
        if uid and uid != owner:
            return None
        return self.users.get(owner)

    def is_vip(self, u):
        return bool(u) and u["vip_level"] > 0 and u["vip_end"] > now()

    # comments ---------------------------------------------------------------------------------------------------------
    def add_comment(self, u, topic_id, topic_title, content, parent_id, reply_to_id, userupload, ts=None):
        cid = self.next_comment_id
        self.next_comment_id += 1
        answered = 0
        if reply_to_id and reply_to_id in self.comments:
            answered = self.comments[reply_to_id]["user_id"]
        elif parent_id and parent_id in self.comments:
            # the circle's comment list is flat: a reply there names the author it answers
            answered = self.comments[parent_id]["user_id"] if topic_id in self.posts else 0
        c = {"id": cid, "topic_id": topic_id, "topic_title": topic_title, "user_id": u["user_id"],
             "content": content, "parent_id": parent_id, "answered_user_id": answered,
             "userupload": userupload, "time": ts or now()}
        self.comments[cid] = c
        return c


STATE = None
SERVICES = {}


def service(*names, login=False):
    def wrap(fn):
        for n in names:
            SERVICES[n.lower()] = (fn, login, n)
        return fn
    return wrap


# ---------------------------------------------------------------------------------------------------------------------
# shapes (field names follow the Gson model classes of w/model and v/bean)


class Ctx:
    def __init__(self, params, files, base):
        self.p = params
        self.files = files
        self.base = base
        self.user = STATE.user_from(params)

    def url(self, path):
        if not path or path.startswith("http://") or path.startswith("https://"):
            return path
        return self.base + path

    def img(self, name):
        return self.base + "/img/%s.png" % name

    def need_user(self):
        if self.user is None:
            raise Refuse("请先登录", 401)
        return self.user


def share_url(ctx, kind, ident):
    return ctx.base + "/share/%s/%s" % (kind, ident)


def user_info(ctx, u, token=None):
    s = STATE
    vip = s.is_vip(u)
    days = max(0, (u["vip_end"] - now()) // 86400) if vip else 0
    return {"user_id": u["user_id"], "id": u["user_id"], "token": token or "", "nickname": u["nickname"],
            "avatar": ctx.url(u["avatar"]), "gender": u["gender"], "age": u["age"], "mobile": u["mobile"],
            "signature": u["signature"], "wechat": u["wechat"], "weibo": u["weibo"], "qq": u["qq"],
            "vip_level": u["vip_level"] if vip else 0, "vip_word": "VIP会员" if vip else "普通用户",
            "vip": vip, "is_vip": vip, "is_charge": u["vip_level"] > 0 or u["vip_end"] > 0, "count_down": days,
            "vip_end_time": u["vip_end"] if vip else 0,
            "fotoplace": len(u["footprints"][1]) + len(u["footprints"][2]),
            "picture_ids": list(u["collect"]), "oauth_type": u["oauth_type"]}


def cat_info(ctx, c):
    # the screens keep only top-level entries (id 0) and address a category by its linkageid
    return {"id": 0, "linkageid": c["id"], "name": c["name"], "thumb": ctx.img("c%d-s" % c["id"])}


def pic_item(ctx, p):
    return {"id": p["id"], "title": p["title"], "thumb": ctx.img("p%d-1-s" % p["id"]),
            "hits": p["hits"], "collect_num": p["collect_num"], "vip": False}


def tag_by_name(name):
    for t in STATE.tags:
        if t["name"] == name:
            return t
    return None


def tag_info(ctx, t, u=None):
    return {"id": t["id"], "name": t["name"], "tag": t["name"], "thumb": ctx.img("t%d-s" % t["id"]), "vip": False,
            "is_follow": bool(u and t["name"] in u["follow_tags"])}


def vip_tag_info(ctx, t, u=None):
    return {"id": t["tagid"], "tagid": t["tagid"], "name": t["tag"], "tag": t["tag"],
            "thumb": ctx.img("vt%d-s" % t["tagid"]), "vip": True,
            "is_follow": bool(u and t["tagid"] in u["vip_follow"][1])}


def special_info(ctx, sp, u=None):
    return {"id": sp["id"], "title": sp["title"], "name": sp["title"], "description": sp["description"],
            "thumb": ctx.img("p%d-1" % sp["picture_ids"][0]), "count": len(sp["picture_ids"]),
            "shareUrl": share_url(ctx, "special", sp["id"]), "shareDes": sp["description"],
            "is_follow": bool(u and sp["id"] in u["follow_specials"]),
            "follow_num": sum(1 for x in STATE.users.values() if sp["id"] in x["follow_specials"])}


def comment_info(ctx, c, with_replies=True):
    s = STATE
    author = s.users.get(c["user_id"])
    answered = s.users.get(c["answered_user_id"]) if c["answered_user_id"] else None
    out = {"id": c["id"], "userid": c["user_id"], "referUserId": c["user_id"], "user_id": c["user_id"],
           "nickname": author["nickname"] if author else "", "iconUrl": ctx.url(author["avatar"]) if author else "",
           "avatar": ctx.url(author["avatar"]) if author else "", "content": c["content"],
           "ctime": fmt_time(c["time"]), "inputtime": c["time"], "topic_id": c["topic_id"],
           "be_answered_userid": answered["user_id"] if answered else 0,
           "be_answered_nickname": answered["nickname"] if answered else ""}
    if with_replies:
        replies = sorted((x for x in s.comments.values() if x["parent_id"] == c["id"]), key=lambda x: x["id"])
        out["replyList"] = [comment_info(ctx, r, False) for r in replies]
    else:
        out["replyList"] = []
    return out


def comments_of(ctx, topic_id):
    top = sorted((c for c in STATE.comments.values() if c["topic_id"] == topic_id and not c["parent_id"]),
                 key=lambda c: -c["id"])
    return [comment_info(ctx, c) for c in top]


def circle_info(ctx, post):
    s = STATE
    author = s.users.get(post["userid"]) or {"nickname": "", "avatar": ""}
    u = ctx.user
    cat = next((c for c in s.circle_categories if c["id"] == post["category_id"]), None)
    return {"id": post["id"], "userid": post["userid"], "user_id": post["userid"], "nickname": author["nickname"],
            "avatar": ctx.url(author["avatar"]), "description": post["description"], "inputtime": post["inputtime"],
            "imageurl": [ctx.url(x) for x in post["images"]], "thumbs": [ctx.url(x) for x in post["thumbs"]],
            "praise_num": len(post["praise"]), "is_praise": 1 if u and u["user_id"] in post["praise"] else 0,
            "category_id": post["category_id"], "category": cat["name"] if cat else "",
            "comment": [comment_info(ctx, c, False) for c in sorted(
                (c for c in s.comments.values() if c["topic_id"] == post["id"]), key=lambda c: c["id"])],
            "comment_num": sum(1 for c in s.comments.values() if c["topic_id"] == post["id"])}


def vphoto(ctx, st, k, u, small):
    sid = "%d_%d" % (st["id"], k - 1)  # <set id>_<0-based index in the set>
    return {"sid": sid, "url": ctx.img("v%d-%d%s" % (st["id"], k, "-s" if small else "")), "title": st["title"],
            "index": k - 1, "count": st["count"], "is_collect": bool(u and sid in u["vip_collect"][1])}


def set_item(ctx, st, u=None):
    """VIP photo set in lists: v/bean PictureInfo, PhotoMultipleInfo; w/model VipPhoto, VipHomePhoto."""
    thumbs = [vphoto(ctx, st, k, u, True) for k in range(1, min(st["count"], 6) + 1)]
    return {"id": st["id"], "title": st["title"], "thumb": ctx.img("v%d-1-s" % st["id"]),
            "image": ctx.img("v%d-1" % st["id"]), "count": st["count"], "collect_num": st["collect_num"],
            "hits": st["hits"], "thumburls": thumbs, "vip": True, "is_vip": True}


def vip_collect_photo(ctx, sid):
    set_id, index = (to_int(x) for x in sid.split("_"))
    st = STATE.sets[set_id]
    return {"sid": sid, "title": st["title"], "thumb": ctx.img("v%d-%d-s" % (set_id, index + 1)),
            "url": ctx.img("v%d-%d" % (set_id, index + 1)), "vip": True, "is_vip": True}


def anchor_info(ctx, a, u=None):
    vids = [v for v in STATE.videos.values() if v["anchor_id"] == a["id"]]
    fans = sum(1 for x in STATE.users.values() if a["id"] in x["vip_follow"][2])
    seen = u["anchor_seen"].get(a["id"], 0) if u else 0
    return {"id": a["id"], "anchor_id": a["id"], "nickname": a["nickname"], "name": a["nickname"],
            "tag": a["nickname"], "thumb": ctx.img("a%d-a" % a["id"]), "headimage": ctx.img("a%d-a" % a["id"]),
            "description": a["description"], "fansNum": fans + 100 + a["id"] % 7 * 13, "vedioNum": len(vids),
            "play_num": sum(v["hits"] for v in vids),
            "total_add": max(0, a.get("total_add", 0) - seen) if u and a["id"] in u["vip_follow"][2] else 0,
            "is_follow": bool(u and a["id"] in u["vip_follow"][2])}


def video_item(ctx, v, u=None):
    a = STATE.anchors.get(v["anchor_id"]) or {"nickname": "", "id": 0}
    return {"id": v["id"], "title": v["title"], "thumb": ctx.img("vd%d-s" % v["id"]), "anchor_id": v["anchor_id"],
            "nickname": a["nickname"], "headimage": ctx.img("a%d-a" % v["anchor_id"]), "hits": v["hits"],
            "collect_num": v["collect_num"], "vedio": ctx.base + "/media/v%d.mp4" % v["id"],
            "updatetime": v["updatetime"], "is_collect": bool(u and v["id"] in u["vip_collect"][2]), "vip": True}


def vip_special_info(ctx, sp, u=None):
    return {"id": sp["id"], "title": sp["title"], "name": sp["title"], "description": sp["description"],
            "thumb": ctx.img("v%d-1" % sp["set_ids"][0]), "count": len(sp["set_ids"]),
            "is_follow": bool(u and sp["id"] in u["vip_follow"][3])}


def search_pictures(word, tag_only=False):
    word = (word or "").strip()
    out = []
    for p in sorted(STATE.pictures.values(), key=lambda x: x["id"]):
        if tag_only:
            if word in p["tags"]:
                out.append(p)
        elif word and (word in p["title"] or any(word in t for t in p["tags"])
                       or word in next((c["name"] for c in STATE.categories if c["id"] == p["category_id"]), "")):
            out.append(p)
    return out


# ---------------------------------------------------------------------------------------------------------------------
# About / Adver / Version / Opinion


@service("About.NowTime")
def about_now(ctx):
    return reply(now())


@service("About.GetAbout")
def about_get(ctx):
    a = dict(STATE.d["about"])
    a["shareUrl"] = a.get("shareUrl") or share_url(ctx, "app", 1)
    a["version"] = STATE.d["update"]["version"]
    return reply(a)


@service("About.GetPrompt")
def about_prompt(ctx):
    return reply(STATE.d["prompt"])


@service("About.GetFeedback")
def about_feedback(ctx):
    return reply(STATE.d["feedback_help"])


@service("About.AdToggle")
def about_ad_toggle(ctx):
    return reply(dict(STATE.d["ad_toggle"]))


@service("About.RedPacket")
def about_red_packet(ctx):
    rp = dict(STATE.d["red_packet"])
    rp["type"] = to_int(ctx.p.get("type"), 0)
    return reply(rp)


@service("Adver.GetAdver")
def adver_get(ctx):
    pos = str(ctx.p.get("position_id", ctx.p.get("adid", "")))
    out = []
    for a in STATE.adverts:
        if a["position"] == pos:
            item = dict(a)
            item["adpicture"] = ctx.img("ad%d" % a["adid"])
            item["iconUrl"] = ctx.img("ad%d-a" % a["adid"])
            out.append(item)
    return reply(out)


@service("Adver.AddViews")
def adver_add_views(ctx):
    adid = to_int(ctx.p.get("adid"))
    for a in STATE.adverts:
        if a["adid"] == adid:
            a["views"] = a.get("views", 0) + 1
            return reply(True)
    raise Refuse("广告不存在")


@service("Version.Update")
def version_update(ctx):
    u = dict(STATE.d["update"])
    u["apk"] = ctx.url(u["apk"])
    return reply(u)


@service("Version.Setting")
def version_setting(ctx):
    return reply({"service_time": now(), "photo_hot": 5, "photo_newest": 5, "photo_special": 3,
                  "photo_special_detail": 3, "video_hot": 10, "video_newest": 10})


@service("Opinion.ProblemScene")
def opinion_scenes(ctx):
    return reply(list(STATE.d["problem_scenes"]))


@service("Opinion.Opinion")
def opinion_post(ctx):
    content = (ctx.p.get("content") or "").strip()
    if not content:
        raise Refuse("请输入反馈内容")
    op = {"registration": ctx.p.get("registration") or "", "user_id": ctx.user["user_id"] if ctx.user else 0,
          "content": content, "contact": ctx.p.get("contact") or "", "scene": ctx.p.get("introduction") or "",
          "models": ctx.p.get("models") or "", "system": ctx.p.get("system") or "",
          "version": ctx.p.get("version") or "", "time": now(),
          "reply": "感谢您的反馈，我们已经收到，会尽快处理。", "reply_time": now()}
    STATE.opinions.append(op)
    return reply(True, msg="反馈成功，感谢您的支持")


@service("Opinion.GetMessage")
def opinion_messages(ctx):
    reg = ctx.p.get("registration") or ""
    uid = ctx.user["user_id"] if ctx.user else 0
    out = []
    for op in STATE.opinions:
        if (reg and op["registration"] == reg) or (uid and op["user_id"] == uid):
            out.append({"type": "right", "content": op["content"], "time": fmt_time(op["time"])})
            if op["reply"]:
                out.append({"type": "left", "content": op["reply"], "time": fmt_time(op["reply_time"])})
    return reply(out)


# ---------------------------------------------------------------------------------------------------------------------
# Category / Picture / Search / Special / Tag / Collect / Follow


@service("Category.GetList")
def category_list(ctx):
    return reply([cat_info(ctx, c) for c in STATE.categories])


@service("Category.GetHotCategory")
def category_hot(ctx):
    size = to_int(ctx.p.get("pageSize"), 0) or len(STATE.categories)
    cats = sorted(STATE.categories, key=lambda c: -sum(p["hits"] for p in STATE.pictures.values()
                                                      if p["category_id"] == c["id"]))
    return reply([cat_info(ctx, c) for c in cats[:size]])


@service("Picture.GetHeadBanner")
def picture_head_banner(ctx):
    out = []
    for b in STATE.d["banners"]:
        item = {"type": b["type"], "name": b.get("name", ""), "linkurl": "", "picture_id": 0}
        if b["type"] == "images":
            item["picture_id"] = b["picture_id"]
            item["imageurl"] = ctx.img("p%d-1" % b["picture_id"])
        elif b["type"] == "special":
            sp = STATE.specials[b["special_id"]]
            item["special"] = special_info(ctx, sp, ctx.user)
            item["imageurl"] = ctx.img("p%d-1" % sp["picture_ids"][0])
        elif b["type"] == "tag":
            t = tag_by_name(b["tag"])
            item["tag"] = tag_info(ctx, t, ctx.user)
            item["imageurl"] = ctx.img("t%d" % t["id"])
        out.append(item)
    return reply(out)


@service("Picture.GetHeadTag")
def picture_head_tag(ctx):
    out = []
    for name in STATE.d["head_tags"]:
        t = tag_by_name(name)
        out.append(tag_info(ctx, t, ctx.user))
    return reply(out)


@service("Picture.GetRecommend")
def picture_recommend(ctx):
    pics = sorted(STATE.pictures.values(), key=lambda x: x["id"])
    cat = ctx.p.get("category_id")
    if cat:
        wanted = {to_int(x) for x in str(cat).split(",") if to_int(x)}
        pics = [p for p in pics if p["category_id"] in wanted] + [p for p in pics if p["category_id"] not in wanted]
    u = ctx.user
    if u and u["follow_tags"]:
        liked = [p for p in pics if set(p["tags"]) & set(u["follow_tags"])]
        pics = liked + [p for p in pics if p not in liked]
    return reply([pic_item(ctx, p) for p in page_of(pics, ctx.p)])


@service("Picture.GetChoice")
def picture_choice(ctx):
    pics = [p for p in sorted(STATE.pictures.values(), key=lambda x: -x["id"]) if p["choice"]]
    return reply([pic_item(ctx, p) for p in page_of(pics, ctx.p)])


@service("Picture.GetWallpaperList")
def picture_wallpaper_list(ctx):
    cid = to_int(ctx.p.get("id"))
    pics = [p for p in sorted(STATE.pictures.values(), key=lambda x: x["id"]) if p["category_id"] == cid]
    return reply([pic_item(ctx, p) for p in page_of(pics, ctx.p)])


@service("Picture.GetPictureList")
def picture_detail(ctx):
    pid = to_int(ctx.p.get("id"))
    p = STATE.pictures.get(pid)
    if p is None:
        raise Refuse("该壁纸不存在或已删除")
    p["hits"] += 1
    kind = to_int(ctx.p.get("type"))
    word = ctx.p.get("type_data") or ""
    if kind == 3 and word:
        chain = search_pictures(word) or search_pictures(word, True)
    else:
        chain = [x for x in sorted(STATE.pictures.values(), key=lambda x: x["id"]) if x["category_id"] == p["category_id"]]
    nxt = last = None
    ids = [x["id"] for x in chain]
    if pid in ids:
        i = ids.index(pid)
        if i + 1 < len(chain):
            nxt = chain[i + 1]
        if i > 0:
            last = chain[i - 1]
    related = [x for x in sorted(STATE.pictures.values(), key=lambda x: x["id"])
               if x["id"] != pid and (set(x["tags"]) & set(p["tags"]) or x["category_id"] == p["category_id"])][:9]
    u = ctx.user
    data = {"id": p["id"], "title": p["title"], "imageurl": [ctx.img("p%d-%d" % (pid, k)) for k in range(1, p["images"] + 1)],
            "thumb": ctx.img("p%d-1-s" % pid), "status": 1 if u and pid in u["collect"] else 0,
            "hits": p["hits"], "collect_num": p["collect_num"], "category_id": p["category_id"],
            "shareUrl": share_url(ctx, "picture", pid), "shareDes": "分享一张好看的壁纸：" + p["title"]}
    info = {"related": [pic_item(ctx, x) for x in related], "tag": list(p["tags"]),
            "next": {"id": nxt["id"], "title": nxt["title"]} if nxt else None,
            "last": {"id": last["id"], "title": last["title"]} if last else None}
    return reply({"data": data, "info": info, "commentlist": comments_of(ctx, pid)})


@service("Search.GetPicture")
def search_picture(ctx):
    word = (ctx.p.get("title") or ctx.p.get("keyword") or "").strip()
    tag_only = to_int(ctx.p.get("type")) == 1
    pics = search_pictures(word, tag_only)
    u = ctx.user
    followed = 1 if u and word in u["follow_tags"] else 0
    return reply([pic_item(ctx, p) for p in page_of(pics, ctx.p)], is_follow=followed,
                 shareUrl=share_url(ctx, "tag", word), shareDes="「%s」主题壁纸，快来看看吧" % word,
                 total=len(pics))


@service("Search.DownPrompt")
def search_down_prompt(ctx):
    name = (ctx.p.get("name") or "").strip()
    if not name:
        return reply([])
    seen = []
    words = [t["name"] for t in STATE.tags] + [c["name"] for c in STATE.categories] + \
            [p["title"] for p in sorted(STATE.pictures.values(), key=lambda x: x["id"])]
    for w in words:
        if name in w and w not in seen:
            seen.append(w)
    return reply(seen[:10])


@service("Special.GetList")
def special_list(ctx):
    sps = sorted(STATE.specials.values(), key=lambda s: -s["id"])
    return reply([special_info(ctx, s, ctx.user) for s in page_of(sps, ctx.p)])


@service("Special.GetDetail")
def special_detail(ctx):
    sp = STATE.specials.get(to_int(ctx.p.get("id")))
    if sp is None:
        raise Refuse("该专题不存在")
    return reply(special_info(ctx, sp, ctx.user))


@service("Special.GetPicture")
def special_pictures(ctx):
    sp = STATE.specials.get(to_int(ctx.p.get("id")))
    if sp is None:
        raise Refuse("该专题不存在")
    pics = [STATE.pictures[i] for i in sp["picture_ids"] if i in STATE.pictures]
    return reply([pic_item(ctx, p) for p in page_of(pics, ctx.p)])


@service("Tag.PostFollow", login=True)
def tag_follow(ctx):
    u = ctx.user
    name = (ctx.p.get("name") or "").strip()
    if not name:
        raise Refuse("标签不能为空")
    if name in u["follow_tags"]:
        raise Refuse("已经关注过该标签")
    u["follow_tags"].append(name)
    return reply(True)


@service("Tag.PostCancel", login=True)
def tag_cancel(ctx):
    u = ctx.user
    names = [x.strip() for x in (ctx.p.get("name") or "").split(",") if x.strip()]
    gone = [x for x in names if x in u["follow_tags"]]
    # Tag.MyFollow lists the followed VIP tags too, so their names are accepted here as well
    vip_gone = [t["tagid"] for t in STATE.vip_tags.values() if t["tag"] in names and t["tagid"] in u["vip_follow"][1]]
    if not gone and not vip_gone:
        raise Refuse("尚未关注该标签")
    for x in gone:
        u["follow_tags"].remove(x)
    for x in vip_gone:
        u["vip_follow"][1].remove(x)
    return reply(True)


@service("Tag.MyFollow", login=True)
def tag_my_follow(ctx):
    u = ctx.user
    out = []
    for name in u["follow_tags"]:
        t = tag_by_name(name) or {"id": 0, "name": name}
        out.append(tag_info(ctx, t, u) if t["id"] else {"id": 0, "name": name, "tag": name, "vip": False,
                                                         "thumb": ctx.img("tn-" + name), "is_follow": True})
    for tid in u["vip_follow"][1]:
        if tid in STATE.vip_tags:
            out.append(vip_tag_info(ctx, STATE.vip_tags[tid], u))
    return reply(out)


@service("Tag.ChangeTag")
def tag_change(ctx):
    size = to_int(ctx.p.get("pageSize"), 0) or 8
    tags = list(STATE.tags)
    random.shuffle(tags)
    return reply([tag_info(ctx, t, ctx.user) for t in tags[:size]])


@service("Collect.PostCollect", login=True)
def collect_post(ctx):
    u = ctx.user
    pid = to_int(ctx.p.get("collect_id"))
    p = STATE.pictures.get(pid)
    if p is None:
        raise Refuse("该壁纸不存在或已删除")
    if pid in u["collect"]:
        raise Refuse("已经收藏过了")
    u["collect"].insert(0, pid)
    p["collect_num"] += 1
    return reply(True)


@service("Collect.PostCancel", login=True)
def collect_cancel(ctx):
    u = ctx.user
    ids = [to_int(x) for x in str(ctx.p.get("collect_id") or "").split(",") if to_int(x)]
    gone = [i for i in ids if i in u["collect"]]
    if not gone:
        raise Refuse("尚未收藏")
    for i in gone:
        u["collect"].remove(i)
        if i in STATE.pictures:
            STATE.pictures[i]["collect_num"] = max(0, STATE.pictures[i]["collect_num"] - 1)
    return reply(True)


@service("Collect.MyCollect", login=True)
def collect_mine(ctx):
    u = ctx.user
    items = [pic_item(ctx, STATE.pictures[i]) for i in u["collect"] if i in STATE.pictures]
    for sid in u["vip_collect"][1]:  # collected VIP photos come along, marked vip with their sid
        items.append(vip_collect_photo(ctx, sid))
    return reply(page_of(items, ctx.p))


@service("Collect.GetChange")
def collect_change(ctx):
    pics = sorted(STATE.pictures.values(), key=lambda x: -x["collect_num"])
    return reply([pic_item(ctx, p) for p in page_of(pics, ctx.p)])


@service("Follow.PostFollow", login=True)
def follow_post(ctx):
    u = ctx.user
    sid = to_int(ctx.p.get("follow_id"))
    if sid not in STATE.specials:
        raise Refuse("该专题不存在")
    if sid in u["follow_specials"]:
        raise Refuse("已经关注过该专题")
    u["follow_specials"].insert(0, sid)
    return reply(True)


@service("Follow.PostCancel", login=True)
def follow_cancel(ctx):
    u = ctx.user
    ids = [to_int(x) for x in str(ctx.p.get("follow_id") or "").split(",") if to_int(x)]
    gone = [i for i in ids if i in u["follow_specials"]]
    if not gone:
        raise Refuse("尚未关注该专题")
    for i in gone:
        u["follow_specials"].remove(i)
    return reply(True)


@service("Follow.MyFollow", login=True)
def follow_mine(ctx):
    u = ctx.user
    sps = [STATE.specials[i] for i in u["follow_specials"] if i in STATE.specials]
    return reply([special_info(ctx, s, u) for s in page_of(sps, ctx.p)])


# ---------------------------------------------------------------------------------------------------------------------
# User / OAuth

MOBILE_RE = re.compile(r"^1\d{10}$")


def find_by_mobile(mobile):
    for u in STATE.users.values():
        if u["mobile"] and u["mobile"] == mobile:
            return u
    return None


def send_code(purpose, mobile):
    if not MOBILE_RE.match(mobile or ""):
        raise Refuse("请输入正确的手机号")
    old = STATE.codes.get((purpose, mobile))
    if old and old[1] - CODE_TTL + 60 > now():
        raise Refuse("验证码发送太频繁，请稍后再试")
    code = "%06d" % random.randint(0, 999999)
    STATE.codes[(purpose, mobile)] = (code, now() + CODE_TTL)
    print("SMS code for %s: %s" % (mobile, code), flush=True)
    return reply("验证码已发送")


def check_code(purpose, mobile, code):
    entry = STATE.codes.get((purpose, mobile))
    if not code:
        raise Refuse("请输入验证码")
    if entry is None or entry[0] != str(code).strip():
        raise Refuse("验证码错误")
    if entry[1] < now():
        raise Refuse("验证码已过期，请重新获取")
    del STATE.codes[(purpose, mobile)]


def check_password(password, confirm=None):
    if not password or len(password) < 6 or len(password) > 20:
        raise Refuse("密码长度为6-20位")
    if confirm is not None and confirm != password:
        raise Refuse("两次输入的密码不一致")


@service("User.PostCode")
def user_post_code(ctx):
    mobile = (ctx.p.get("mobile") or "").strip()
    if MOBILE_RE.match(mobile) and find_by_mobile(mobile):
        raise Refuse("该手机号已注册，请直接登录")
    return send_code("reg", mobile)


@service("User.ForgotCode")
def user_forgot_code(ctx):
    mobile = (ctx.p.get("mobile") or "").strip()
    if MOBILE_RE.match(mobile) and not find_by_mobile(mobile):
        raise Refuse("该手机号未注册")
    return send_code("forgot", mobile)


@service("User.BindMobileCode", login=True)
def user_bind_code(ctx):
    mobile = (ctx.p.get("mobile") or "").strip()
    other = find_by_mobile(mobile) if MOBILE_RE.match(mobile) else None
    if other and other is not ctx.user:
        raise Refuse("该手机号已被其他账号绑定")
    if other is ctx.user:
        raise Refuse("已绑定该手机号")
    return send_code("bind", mobile)


@service("User.PostReg")
def user_register(ctx):
    p = ctx.p
    mobile = (p.get("mobile") or "").strip()
    if not MOBILE_RE.match(mobile):
        raise Refuse("请输入正确的手机号")
    if find_by_mobile(mobile):
        raise Refuse("该手机号已注册，请直接登录")
    check_password(p.get("password"), p.get("password_confirm", p.get("password")))
    check_code("reg", mobile, p.get("code"))
    u = STATE.add_user(mobile=mobile, password=p.get("password"), nickname=(p.get("nickname") or "").strip())
    u["registration"] = p.get("from") or ""
    if p.get("devicecode"):
        STATE.devices.setdefault(p["devicecode"], {})["user_id"] = u["user_id"]
    return reply(user_info(ctx, u, STATE.new_token(u)))


@service("User.DefaultReg")
def user_default_reg(ctx):
    code = ctx.p.get("devicecode") or ""
    if not code:
        raise Refuse("设备码不能为空")
    dev = STATE.devices.setdefault(code, {"time": now()})
    dev["phone_model"] = ctx.p.get("phone_model") or ""
    dev["registration"] = ctx.p.get("registration") or ""
    return reply(True)


@service("User.PostLogin")
def user_login(ctx):
    mobile = (ctx.p.get("mobile") or "").strip()
    password = ctx.p.get("password") or ""
    if not mobile or not password:
        raise Refuse("请输入手机号和密码")
    u = find_by_mobile(mobile)
    if u is None:
        raise Refuse("该手机号未注册")
    if u["password"] != password:
        raise Refuse("手机号或密码错误")
    if ctx.p.get("registration"):
        u["registration"] = ctx.p["registration"]
    return reply(user_info(ctx, u, STATE.new_token(u)))


@service("OAuth.OAuth")
def oauth_login(ctx):
    p = ctx.p
    kind = (p.get("type") or "").strip()
    openid = (p.get("openid") or "").strip()
    if not kind or not openid:
        raise Refuse("第三方登录信息不完整")
    key = (kind, openid)
    uid = STATE.oauth.get(key)
    if uid is None:
        u = STATE.add_user(nickname=(p.get("nickname") or "").strip(), gender=to_int(p.get("gender")),
                           signature=p.get("signature") or "", avatar=p.get("avatar") or "")
        u["oauth_type"] = kind
        STATE.oauth[key] = u["user_id"]
    else:
        u = STATE.users[uid]
    if p.get("registration"):
        u["registration"] = p["registration"]
    return reply(user_info(ctx, u, STATE.new_token(u)))


@service("User.CheckToken")
def user_check_token(ctx):
    if ctx.user is None:
        raise Refuse("登录已过期，请重新登录", 401)
    return reply(True)


@service("User.PostUpdateInfo", login=True)
def user_update(ctx):
    u = ctx.user
    p = ctx.p
    if "nickname" in p:
        nick = p["nickname"].strip()
        if not nick:
            raise Refuse("昵称不能为空")
        if len(nick) > 16:
            raise Refuse("昵称不能超过16个字")
        u["nickname"] = nick
    if "gender" in p:
        g = to_int(p["gender"], -1)
        if g not in (0, 1, 2):
            raise Refuse("性别参数错误")
        u["gender"] = g
    if "age" in p:
        a = to_int(p["age"], -1)
        if a < 0 or a > 120:
            raise Refuse("年龄参数错误")
        u["age"] = a
    for key in ("signature", "wechat", "weibo", "qq"):
        if key in p:
            u[key] = p[key]
    return reply(user_info(ctx, u, p.get("token")))


def save_upload(part, prefix):
    name = os.path.basename(part["filename"] or "file")
    ext = os.path.splitext(name)[1].lower()
    if ext not in (".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"):
        ext = ".jpg"
    stored = "%s-%s%s" % (prefix, uuid.uuid4().hex[:12], ext)
    with open(os.path.join(STATE.upload_dir, stored), "wb") as f:
        f.write(part["data"])
    return "/upload/" + stored


@service("User.UploadAvatar", login=True)
def user_upload_avatar(ctx):
    parts = [f for f in ctx.files if f["name"] in ("file", "avatar")] or ctx.files
    if not parts or not parts[0]["data"]:
        raise Refuse("请选择头像图片")
    u = ctx.user
    u["avatar"] = save_upload(parts[0], "avatar%d" % u["user_id"])
    return reply({"url": ctx.url(u["avatar"]), "avatar": ctx.url(u["avatar"])})


@service("User.PostModifyPassword", login=True)
def user_modify_password(ctx):
    u = ctx.user
    p = ctx.p
    if u["password"] and u["password"] != (p.get("password") or ""):
        raise Refuse("原密码错误")
    check_password(p.get("password_new"), p.get("password_confirm", p.get("password_new")))
    if p.get("password_new") == u["password"]:
        raise Refuse("新密码不能与原密码相同")
    u["password"] = p["password_new"]
    return reply(True)


@service("User.ForgotPassword")
def user_forgot_password(ctx):
    p = ctx.p
    mobile = (p.get("mobile") or "").strip()
    u = find_by_mobile(mobile) if mobile else None
    if u is None:
        raise Refuse("该手机号未注册")
    check_password(p.get("password"))
    check_code("forgot", mobile, p.get("code"))
    u["password"] = p["password"]
    return reply(True)


@service("User.BindMobile", login=True)
def user_bind_mobile(ctx):
    u = ctx.user
    mobile = (ctx.p.get("mobile") or "").strip()
    if not MOBILE_RE.match(mobile):
        raise Refuse("请输入正确的手机号")
    other = find_by_mobile(mobile)
    if other and other is not u:
        raise Refuse("该手机号已被其他账号绑定")
    check_code("bind", mobile, ctx.p.get("code"))
    u["mobile"] = mobile
    return reply(True)


# ---------------------------------------------------------------------------------------------------------------------
# UserUpload (circle)


@service("UserUpload.CategorySelect")
def upload_categories(ctx):
    return reply([cat_info(ctx, c) for c in STATE.circle_categories])


@service("UserUpload.UploadPicture", login=True)
def upload_picture(ctx):
    u = ctx.user
    parts = [f for f in ctx.files if f["data"]]
    if not parts:
        raise Refuse("请选择要上传的图片")
    if len(parts) > 9:
        raise Refuse("一次最多上传9张图片")
    cid = to_int(ctx.p.get("category_id"))
    if cid and not any(c["id"] == cid for c in STATE.circle_categories):
        raise Refuse("请选择正确的分类")
    desc = (ctx.p.get("description") or "").strip()
    if len(desc) > 500:
        raise Refuse("描述不能超过500字")
    urls = [save_upload(part, "post%d" % u["user_id"]) for part in parts]
    pid = STATE.next_post_id
    STATE.next_post_id += 1
    STATE.posts[pid] = {"id": pid, "userid": u["user_id"], "category_id": cid, "description": desc,
                        "inputtime": now(), "images": urls, "thumbs": list(urls), "praise": set(),
                        "status": to_int(ctx.p.get("status"), 1)}
    return reply(pid)


@service("UserUpload.Praise", login=True)
def upload_praise(ctx):
    post = STATE.posts.get(to_int(ctx.p.get("praise_id")))
    if post is None:
        raise Refuse("该内容不存在或已删除")
    if ctx.user["user_id"] in post["praise"]:
        raise Refuse("已经点过赞了")
    post["praise"].add(ctx.user["user_id"])
    return reply(len(post["praise"]))


@service("UserUpload.CancelPraise", login=True)
def upload_cancel_praise(ctx):
    post = STATE.posts.get(to_int(ctx.p.get("praise_id")))
    if post is None:
        raise Refuse("该内容不存在或已删除")
    if ctx.user["user_id"] not in post["praise"]:
        raise Refuse("尚未点赞")
    post["praise"].discard(ctx.user["user_id"])
    return reply(len(post["praise"]))


def posts_sorted(userid=None):
    posts = [x for x in STATE.posts.values() if userid is None or x["userid"] == userid]
    return sorted(posts, key=lambda x: (-x["inputtime"], -x["id"]))


@service("UserUpload.FriendsOfWall")
def upload_wall(ctx):
    return reply([circle_info(ctx, x) for x in page_of(posts_sorted(), ctx.p)])


@service("UserUpload.Homepage", login=True)
def upload_homepage(ctx):
    return reply([circle_info(ctx, x) for x in page_of(posts_sorted(ctx.user["user_id"]), ctx.p)])


@service("UserUpload.WalkOfOther")
def upload_walk_of_other(ctx):
    fid = to_int(ctx.p.get("friend_id"))
    if fid not in STATE.users:
        raise Refuse("该用户不存在")
    return reply([circle_info(ctx, x) for x in page_of(posts_sorted(fid), ctx.p)])


@service("UserUpload.GetFriendInfo")
def upload_friend_info(ctx):
    u = STATE.users.get(to_int(ctx.p.get("id")))
    if u is None:
        raise Refuse("该用户不存在")
    return reply({"user_id": u["user_id"], "id": u["user_id"], "nickname": u["nickname"],
                  "avatar": ctx.url(u["avatar"]), "signature": u["signature"], "gender": u["gender"],
                  "age": u["age"], "upload_num": len(posts_sorted(u["user_id"])),
                  "praise_num": sum(len(x["praise"]) for x in posts_sorted(u["user_id"]))})


@service("UserUpload.FriendsDetail")
def upload_friends_detail(ctx):
    post = STATE.posts.get(to_int(ctx.p.get("id")))
    if post is None:
        raise Refuse("该内容不存在或已删除")
    return reply(circle_info(ctx, post))


@service("UserUpload.DeleteInfo", login=True)
def upload_delete(ctx):
    post = STATE.posts.get(to_int(ctx.p.get("id")))
    if post is None:
        raise Refuse("该内容不存在或已删除")
    if post["userid"] != ctx.user["user_id"]:
        raise Refuse("只能删除自己发布的内容")
    del STATE.posts[post["id"]]
    for cid in [c["id"] for c in STATE.comments.values() if c["topic_id"] == post["id"]]:
        del STATE.comments[cid]
    for url in post["images"]:
        if url.startswith("/upload/"):
            path = os.path.join(STATE.upload_dir, os.path.basename(url))
            if os.path.exists(path):
                os.remove(path)
    return reply(True)


@service("UserUpload.Report")
def upload_report(ctx):
    rid = to_int(ctx.p.get("id"))
    STATE.reports.append({"id": rid, "type": ctx.p.get("type"), "style": ctx.p.get("style"),
                          "user_id": ctx.user["user_id"] if ctx.user else 0, "time": now(), "from": "app"})
    return reply("举报成功，我们会尽快处理")


# ---------------------------------------------------------------------------------------------------------------------
# VipPicture (both the app and the VIP module call these)


def topic_exists(tid):
    s = STATE
    return tid in s.pictures or tid in s.sets or tid in s.videos or tid in s.posts


@service("VipPicture.CommentAndReply", login=True)
def vip_comment(ctx):
    p = ctx.p
    u = ctx.user
    topic = to_int(p.get("topic_id"))
    content = (p.get("content") or "").strip()
    if not content:
        raise Refuse("评论内容不能为空")
    if len(content) > 300:
        raise Refuse("评论不能超过300字")
    # data_id names the comment answered, reply_id the reply answered (either may be 0); type 2 without
    # either is a plain comment
    parent = 0
    reply_to = 0
    target = STATE.comments.get(to_int(p.get("data_id"))) or STATE.comments.get(to_int(p.get("reply_id")))
    nested = STATE.comments.get(to_int(p.get("reply_id")))
    if target is None and (to_int(p.get("data_id")) or to_int(p.get("reply_id"))) and to_int(p.get("type"), 1) == 2:
        raise Refuse("回复的评论不存在或已删除")
    if target is not None:
        topic = target["topic_id"]
        parent = target["parent_id"] or target["id"]
        if nested is not None and nested["parent_id"]:
            reply_to = nested["id"]
        elif target["parent_id"]:
            reply_to = target["id"]
    elif not topic_exists(topic):
        raise Refuse("评论的内容不存在")
    c = STATE.add_comment(u, topic, p.get("topicTitle") or "", content, parent, reply_to,
                          to_int(p.get("is_userupload")) == 1)
    return reply(comment_info(ctx, c))


@service("VipPicture.DeleteCommentAndReply", login=True)
def vip_delete_comment(ctx):
    c = STATE.comments.get(to_int(ctx.p.get("id")))
    if c is None:
        raise Refuse("评论不存在或已删除")
    if c["user_id"] != ctx.user["user_id"]:
        raise Refuse("只能删除自己的评论")
    del STATE.comments[c["id"]]
    for cid in [x["id"] for x in STATE.comments.values() if x["parent_id"] == c["id"]]:
        del STATE.comments[cid]
    return reply(True)


@service("VipPicture.HotWord")
def vip_hot_word(ctx):
    return reply(list(STATE.d["vip_hot_words"]))


@service("VipPicture.GetSlide")
def vip_slide(ctx):
    s = STATE
    kinds = {
        "pic": lambda i: (s.sets[i]["title"], ctx.img("v%d-1" % i), 0, "ispic"),
        "special": lambda i: (s.vip_specials[i]["title"], ctx.img("v%d-2" % s.vip_specials[i]["set_ids"][0]), 0,
                              "isSpecial"),
        "tag": lambda i: (s.vip_tags[i]["tag"], ctx.img("vt%d" % i), 0, "isTag"),
        "vedio": lambda i: (s.videos[i]["title"], ctx.img("vd%d" % i), s.videos[i]["anchor_id"], "isvedio"),
        "anchor": lambda i: (s.anchors[i]["nickname"], ctx.img("a%d" % i), i, "isAnchor"),
        "vedioTag": lambda i: (s.video_tags[i]["tag"], ctx.img("vvt%d" % i), 0, "isvedioTag"),
    }
    mode = "photo" if to_int(ctx.p.get("type"), 2) == 2 else "video"
    out = []
    for slide in s.d["vip_slides"][mode]:
        name, thumb, anchor_id, flag = kinds[slide["type"]](slide["id"])
        out.append({"id": slide["id"], "name": name, "thumb": thumb, "type": slide["type"], "anchor_id": anchor_id,
                    **{f: f == flag for f in ("ispic", "isTag", "isSpecial", "isAnchor", "isvedio", "isvedioTag")}})
    return reply(out)


def sets_by(order):
    sets = list(STATE.sets.values())
    if order == "hot":
        return sorted(sets, key=lambda x: -x["hits"])
    return sorted(sets, key=lambda x: -x["inputtime"])


@service("VipPicture.VipHotPictureList")
def vip_hot_pictures(ctx):
    return reply([set_item(ctx, x, ctx.user) for x in page_of(sets_by("hot"), ctx.p)])


@service("VipPicture.VipNewPictureList", "VipPicture.VipPictureList")
def vip_new_pictures(ctx):
    return reply([set_item(ctx, x, ctx.user) for x in page_of(sets_by("new"), ctx.p)])


@service("VipPicture.VipChoiceList")
def vip_choice_list(ctx):
    sps = sorted(STATE.vip_specials.values(), key=lambda x: x["id"])
    return reply([vip_special_info(ctx, x, ctx.user) for x in page_of(sps, ctx.p)])


@service("VipPicture.VipChoiceContent")
def vip_choice_content(ctx):
    sp = STATE.vip_specials.get(to_int(ctx.p.get("specialid") or ctx.p.get("id")))
    if sp is None:
        raise Refuse("该专题不存在")
    sets = [STATE.sets[i] for i in sp["set_ids"] if i in STATE.sets]
    u = ctx.user
    share = {"title": sp["title"], "thumb": ctx.img("v%d-1" % sp["set_ids"][0]), "shareDes": sp["description"],
             "shareUrl": share_url(ctx, "vipspecial", sp["id"]), "follow": bool(u and sp["id"] in u["vip_follow"][3]),
             "is_follow": bool(u and sp["id"] in u["vip_follow"][3])}
    return reply({"list": [set_item(ctx, x, u) for x in page_of(sets, ctx.p)], "share_info": share})


@service("VipPicture.HeaderTags", "VipPicture.SearchHotTags")
def vip_header_tags(ctx):
    tags = sorted(STATE.vip_tags.values(), key=lambda t: t["tagid"])
    if "page" in ctx.p:
        tags = page_of(tags, ctx.p)
    elif ctx.p.get("pageSize"):
        tags = tags[:to_int(ctx.p["pageSize"], len(tags))]
    return reply([vip_tag_info(ctx, t, ctx.user) for t in tags])


@service("VipPicture.VedioTags")
def vip_video_tags(ctx):
    out = []
    for t in sorted(STATE.video_tags.values(), key=lambda t: t["tagid"]):
        out.append({"id": t["tagid"], "tagid": t["tagid"], "name": t["tag"], "tag": t["tag"],
                    "thumb": ctx.img("vvt%d-s" % t["tagid"]), "vip": True})
    return reply(out)


def videos_by(order):
    vids = list(STATE.videos.values())
    if order == "hot":
        return sorted(vids, key=lambda x: -x["hits"])
    return sorted(vids, key=lambda x: -x["updatetime"])


@service("VipPicture.VedioHotList")
def vip_video_hot(ctx):
    return reply([video_item(ctx, v, ctx.user) for v in page_of(videos_by("hot"), ctx.p)])


@service("VipPicture.VedioNewList", "VipPicture.Vediolist")
def vip_video_new(ctx):
    return reply([video_item(ctx, v, ctx.user) for v in page_of(videos_by("new"), ctx.p)])


@service("VipPicture.Followlist", login=True)
def vip_follow_videos(ctx):
    anchors = ctx.user["vip_follow"][2]
    vids = [v for v in videos_by("new") if v["anchor_id"] in anchors]
    return reply([video_item(ctx, v, ctx.user) for v in page_of(vids, ctx.p)])


@service("VipPicture.RecommendAnchor", "VipPicture.PopularAchor", "VipPicture.HeaderAchor")
def vip_recommend_anchors(ctx):
    anchors = sorted(STATE.anchors.values(), key=lambda a: a["id"])
    return reply([anchor_info(ctx, a, ctx.user) for a in anchors])


@service("VipPicture.VipSearch")
def vip_search(ctx):
    p = ctx.p
    word = (p.get("keyword") or "").strip()
    kind = to_int(p.get("type"), 1)
    is_tag = to_int(p.get("is_tag")) == 1
    u = ctx.user
    s = STATE
    tag = next((t for t in s.vip_tags.values() if t["tag"] == word), None)
    vtag = next((t for t in s.video_tags.values() if t["tag"] == word), None)
    sets = []
    vids = []
    if kind in (1, 2):
        for st in sets_by("new"):
            names = [s.vip_tags[t]["tag"] for t in st["tags"] if t in s.vip_tags]
            if (is_tag and word in names) or (not is_tag and word and (word in st["title"] or any(word in n for n in names))):
                sets.append(st)
    if kind in (1, 3):
        for v in videos_by("new"):
            anchor = s.anchors.get(v["anchor_id"], {}).get("nickname", "")
            if word and (word in v["title"] or word in v["tags"] or word == anchor or
                         (not is_tag and (word in anchor or any(word in t for t in v["tags"])))):
                vids.append(v)
    followed = bool(u and tag and tag["tagid"] in u["vip_follow"][1])
    share = {"title": word, "thumb": ctx.img("v%d-1" % sets[0]["id"]) if sets else ctx.img("vt-" + word),
             "shareDes": "「%s」精选写真" % word, "shareUrl": share_url(ctx, "viptag", word),
             "follow": followed, "is_follow": followed}
    return reply({"image": [set_item(ctx, x, u) for x in page_of(sets, p)],
                  "vedio": [video_item(ctx, v, u) for v in page_of(vids, p)],
                  "is_follow": followed, "share_info": share,
                  "tagid": tag["tagid"] if tag else (vtag["tagid"] if vtag else 0)})


@service("VipPicture.VipFollow", login=True)
def vip_follow(ctx):
    u = ctx.user
    kind = to_int(ctx.p.get("type"), 1)
    if kind not in (1, 2, 3):
        raise Refuse("关注类型错误")
    ids = [to_int(x) for x in str(ctx.p.get("follow_id") or "").split(",") if to_int(x)]
    table = {1: STATE.vip_tags, 2: STATE.anchors, 3: STATE.vip_specials}[kind]
    ids = [i for i in ids if i in table]
    if not ids:
        raise Refuse("关注的内容不存在")
    new = [i for i in ids if i not in u["vip_follow"][kind]]
    if not new:
        raise Refuse("已经关注过了")
    for i in new:
        u["vip_follow"][kind].insert(0, i)
        if kind == 2:
            u["anchor_seen"][i] = 0
    return reply(True)


@service("VipPicture.VipCancelFollow", login=True)
def vip_cancel_follow(ctx):
    u = ctx.user
    kind = to_int(ctx.p.get("type"), 1)
    if kind not in (1, 2, 3):
        raise Refuse("关注类型错误")
    ids = [to_int(x) for x in str(ctx.p.get("follow_id") or "").split(",") if to_int(x)]
    gone = [i for i in ids if i in u["vip_follow"][kind]]
    if not gone:
        raise Refuse("尚未关注")
    for i in gone:
        u["vip_follow"][kind].remove(i)
    return reply(True)


@service("VipPicture.AnchorDetail")
def vip_anchor_detail(ctx):
    a = STATE.anchors.get(to_int(ctx.p.get("anchor_id")))
    if a is None:
        raise Refuse("该播主不存在")
    u = ctx.user
    info = anchor_info(ctx, a, u)
    vids = [v for v in videos_by("new") if v["anchor_id"] == a["id"]]
    info["vedio"] = [video_item(ctx, v, u) for v in page_of(vids, ctx.p, 10)]
    if u and a["id"] in u["vip_follow"][2]:
        u["anchor_seen"][a["id"]] = a.get("total_add", 0)
    return reply(info)


def add_footprint(u, kind, ident):
    if u is None:
        return
    fp = u["footprints"][kind]
    if ident in fp:
        fp.remove(ident)
    fp.insert(0, ident)
    del fp[100:]


@service("VipPicture.PictureDetail")
def vip_picture_detail(ctx):
    sid = to_int(ctx.p.get("id"))
    st = STATE.sets.get(sid)
    if st is None:
        raise Refuse("该图集不存在或已删除")
    st["hits"] += 1
    u = ctx.user
    add_footprint(u, 1, sid)
    ordered = sets_by("new")
    ids = [x["id"] for x in ordered]
    i = ids.index(sid)
    related = [x for x in ordered if x["id"] != sid and set(x["tags"]) & set(st["tags"])][:6]
    tags = [vip_tag_info(ctx, STATE.vip_tags[t], u) for t in st["tags"] if t in STATE.vip_tags]
    return reply({"id": sid, "title": st["title"], "thumb_picture": ctx.img("v%d-1-s" % sid),
                  "is_collect": bool(u and any(x.startswith("%d_" % sid) for x in u["vip_collect"][1])),
                  "thumburls": [vphoto(ctx, st, k, u, True) for k in range(1, st["count"] + 1)],
                  "pictureurls": [vphoto(ctx, st, k, u, False) for k in range(1, st["count"] + 1)],
                  "tags": tags, "related": [set_item(ctx, x, u) for x in related],
                  "lastid": ids[i - 1] if i > 0 else 0, "nextid": ids[i + 1] if i + 1 < len(ids) else 0,
                  "shareUrl": share_url(ctx, "vipphoto", sid), "shareDes": "分享写真集：" + st["title"],
                  "commentList": comments_of(ctx, sid), "hits": st["hits"], "collect_num": st["collect_num"]})


@service("VipPicture.VedioDetail")
def vip_video_detail(ctx):
    vid = to_int(ctx.p.get("vedio_id") or ctx.p.get("id"))
    v = STATE.videos.get(vid)
    if v is None:
        raise Refuse("该视频不存在或已删除")
    v["hits"] += 1
    u = ctx.user
    add_footprint(u, 2, vid)
    info = video_item(ctx, v, u)
    a = STATE.anchors.get(v["anchor_id"])
    size = to_int(ctx.p.get("pageSize"), 10) or 10
    related = [x for x in videos_by("hot") if x["id"] != vid and
               (x["anchor_id"] == v["anchor_id"] or set(x["tags"]) & set(v["tags"]))][:size]
    info.update({"collectNum": v["collect_num"], "updatetime1": fmt_time(v["updatetime"]),
                 "is_follow": bool(u and v["anchor_id"] in u["vip_follow"][2]),
                 "description": a["description"] if a else "",
                 "related": [video_item(ctx, x, u) for x in related], "commentList": comments_of(ctx, vid),
                 "shareUrl": share_url(ctx, "vipvideo", vid), "shareDes": "分享视频：" + v["title"]})
    return reply(info)


def parse_vip_collect_ids(kind, raw):
    out = []
    for x in str(raw or "").split(","):
        x = x.strip()
        if not x:
            continue
        if kind == 1:
            m = re.match(r"^(\d+)_(\d+)$", x)
            if m and to_int(m.group(1)) in STATE.sets and 0 <= to_int(m.group(2)) < STATE.sets[to_int(m.group(1))]["count"]:
                out.append(x)
            elif to_int(x) in STATE.sets:  # a whole set: its first photo
                out.append("%d_0" % to_int(x))
        elif to_int(x) in STATE.videos:
            out.append(to_int(x))
    return out


@service("VipPicture.VipCollect", login=True)
def vip_collect(ctx):
    u = ctx.user
    kind = to_int(ctx.p.get("type"), 1)
    if kind not in (1, 2):
        raise Refuse("收藏类型错误")
    ids = parse_vip_collect_ids(kind, ctx.p.get("collect_id"))
    if not ids:
        raise Refuse("收藏的内容不存在")
    new = [i for i in ids if i not in u["vip_collect"][kind]]
    if not new:
        raise Refuse("已经收藏过了")
    for i in new:
        u["vip_collect"][kind].insert(0, i)
        if kind == 2:
            STATE.videos[i]["collect_num"] += 1
        else:
            STATE.sets[to_int(i.split("_")[0])]["collect_num"] += 1
    return reply(True)


@service("VipPicture.DeleteCollectVedio", login=True)
def vip_delete_collect(ctx):
    u = ctx.user
    kind = to_int(ctx.p.get("type"), 2)
    if kind not in (1, 2):
        raise Refuse("收藏类型错误")
    ids = parse_vip_collect_ids(kind, ctx.p.get("collect_id"))
    gone = [i for i in ids if i in u["vip_collect"][kind]]
    if not gone:
        raise Refuse("尚未收藏")
    for i in gone:
        u["vip_collect"][kind].remove(i)
    return reply(True)


@service("VipPicture.VipCollectVedio", login=True)
def vip_collect_list(ctx):
    u = ctx.user
    kind = to_int(ctx.p.get("type"), 2)
    if kind == 1:
        return reply([vip_collect_photo(ctx, sid) for sid in page_of(u["vip_collect"][1], ctx.p)])
    vids = [STATE.videos[i] for i in u["vip_collect"][2] if i in STATE.videos]
    return reply([video_item(ctx, v, u) for v in page_of(vids, ctx.p)])


@service("VipPicture.Report")
def vip_report(ctx):
    STATE.reports.append({"id": to_int(ctx.p.get("id")), "zone": ctx.p.get("zone"), "type": ctx.p.get("type"),
                          "user_id": ctx.user["user_id"] if ctx.user else 0, "time": now(), "from": "vip"})
    return reply("举报成功，我们会尽快处理")


@service("VipPicture.MyFollowTag", login=True)
def vip_my_follow_tags(ctx):
    u = ctx.user
    return reply([vip_tag_info(ctx, STATE.vip_tags[t], u) for t in u["vip_follow"][1] if t in STATE.vip_tags])


@service("VipPicture.MyFollowChoice", login=True)
def vip_my_follow_choices(ctx):
    u = ctx.user
    sps = [STATE.vip_specials[i] for i in u["vip_follow"][3] if i in STATE.vip_specials]
    return reply([vip_special_info(ctx, x, u) for x in page_of(sps, ctx.p)])


@service("VipPicture.MyFollowAnchor", login=True)
def vip_my_follow_anchors(ctx):
    u = ctx.user
    anchors = [STATE.anchors[i] for i in u["vip_follow"][2] if i in STATE.anchors]
    return reply([anchor_info(ctx, a, u) for a in page_of(anchors, ctx.p)])


@service("VipPicture.VipFotoplace", login=True)
def vip_footprints(ctx):
    u = ctx.user
    if to_int(ctx.p.get("type"), 1) == 2:
        vids = [STATE.videos[i] for i in u["footprints"][2] if i in STATE.videos]
        return reply([video_item(ctx, v, u) for v in page_of(vids, ctx.p)])
    sets = [STATE.sets[i] for i in u["footprints"][1] if i in STATE.sets]
    return reply([set_item(ctx, x, u) for x in page_of(sets, ctx.p)])


@service("VipPicture.VipPassageway")
def vip_passageway(ctx):
    return reply([dict(w) for w in STATE.d["vip_ways"]])


# ---------------------------------------------------------------------------------------------------------------------
# Pay (orders are created and stay unpaid; nothing here marks a user VIP)


def new_order(ctx, channel):
    u = ctx.need_user()
    plan_id = to_int(ctx.p.get("type"))
    plan = next((w for w in STATE.d["vip_ways"] if w["id"] == plan_id), None)
    if plan is None:
        raise Refuse("请选择正确的会员套餐")
    oid = time.strftime("%Y%m%d%H%M%S") + "%04d" % random.randint(0, 9999)
    STATE.orders[oid] = {"id": oid, "user_id": u["user_id"], "plan": plan_id, "amount": plan["price"],
                         "channel": channel, "status": "unpaid", "time": now(), "imei": ctx.p.get("imei") or ""}
    return oid, plan, u


def sign_of(*parts):
    return hashlib.md5("&".join(str(x) for x in parts).encode("utf-8")).hexdigest()


@service("Pay.CreateWapOrder", login=True)
def pay_alipay(ctx):
    oid, plan, u = new_order(ctx, "alipay")
    paydata = "app_id=0000000000000000&biz_content=%s&method=alipay.trade.app.pay&out_trade_no=%s&total_amount=%s" % (
        plan["level_word"], oid, plan["price"])
    return reply({"orderid": oid, "paydata": paydata})


@service("Pay.CreateWxOrder", login=True)
def pay_wx(ctx):
    oid, plan, u = new_order(ctx, "wx")
    nonce = uuid.uuid4().hex[:16]
    ts = str(now())
    return reply({"appid": "wx0000000000000000", "partnerid": "0000000000", "prepayid": "wx" + oid,
                  "noncestr": nonce, "timestamp": ts, "package": "Sign=WXPay",
                  "sign": sign_of(oid, nonce, ts).upper(), "goodsid": oid, "orderid": oid})


@service("Payment.Order", login=True)
def pay_web(ctx):
    oid, plan, u = new_order(ctx, "web")
    return reply({"appId": "wallpaper", "userId": u["user_id"], "goodsName": plan["level_word"], "goodsId": oid,
                  "goodsDesc": "%s（%s）" % (plan["level_word"], plan["vip_usable_time"]), "amount": plan["price"],
                  "spid": "1000", "returnUrl": ctx.base + "/pay/return", "notifyUrl": ctx.base + "/pay/notify",
                  "ext": str(plan["id"]), "sign": sign_of(oid, plan["price"], u["user_id"])})


@service("Payment.Result", login=True)
def pay_result(ctx):
    orders = [o for o in STATE.orders.values() if o["user_id"] == ctx.user["user_id"]]
    return reply(any(o["status"] == "paid" for o in orders))


def order_query(ctx):
    oid = (ctx.p.get("goodsId") or "").strip()
    order = STATE.orders.get(oid)
    if order is None:
        return refusal("订单不存在")
    return reply(order["status"] == "paid", status=order["status"])


# ---------------------------------------------------------------------------------------------------------------------
# HTTP


def parse_multipart(body, ctype):
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    if not m:
        return {}, []
    boundary = b"--" + m.group(1).encode("latin-1")
    fields, files = {}, []
    for chunk in body.split(boundary)[1:]:
        if chunk.startswith(b"--"):
            break
        chunk = chunk[2:] if chunk.startswith(b"\r\n") else chunk
        head, _, data = chunk.partition(b"\r\n\r\n")
        if data.endswith(b"\r\n"):
            data = data[:-2]
        headers = {}
        for line in head.decode("utf-8", "replace").split("\r\n"):
            k, _, v = line.partition(":")
            headers[k.strip().lower()] = v.strip()
        disp = headers.get("content-disposition", "")
        name = re.search(r'name="([^"]*)"', disp)
        filename = re.search(r'filename="([^"]*)"', disp)
        name = name.group(1) if name else ""
        if filename is not None:
            files.append({"name": name, "filename": filename.group(1), "type": headers.get("content-type", ""),
                          "data": data})
        else:
            fields[name] = data.decode("utf-8", "replace")
    return fields, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "WallpaperStub/1.0"

    def log_message(self, fmt, *args):
        pass

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, obj, code=200):
        self.send(code, json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json;charset=utf-8")

    def handle_any(self):
        split = urlsplit(self.path)
        path = re.sub(r"/+", "/", unquote(split.path))
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        base = "http://" + host
        stamp = time.strftime("%H:%M:%S")

        if path.startswith("/img/") and path.endswith(".png"):
            print("%s %s %s" % (stamp, self.command, path), flush=True)
            name = path[5:-4]
            if not re.match(r"^[\w\-\u4e00-\u9fff]+$", name):
                return self.send(404, b"not found", "text/plain")
            return self.send(200, image_bytes(name), "image/png")
        if path.startswith("/upload/"):
            print("%s %s %s" % (stamp, self.command, path), flush=True)
            fpath = os.path.join(STATE.upload_dir, os.path.basename(path))
            if not os.path.isfile(fpath):
                return self.send(404, b"not found", "text/plain")
            with open(fpath, "rb") as f:
                data = f.read()
            ctype = "image/png" if fpath.endswith(".png") else "image/jpeg"
            return self.send(200, data, ctype)
        if path.startswith("/media/"):
            print("%s %s %s" % (stamp, self.command, path), flush=True)
            return self.send(200, TINY_MP4, "video/mp4")
        if path.startswith("/apk/"):
            print("%s %s %s" % (stamp, self.command, path), flush=True)
            return self.send(200, TINY_APK, "application/vnd.android.package-archive")
        if path.startswith("/share/") or path.startswith("/pay/"):
            print("%s %s %s" % (stamp, self.command, path), flush=True)
            return self.send(200, "<html><body><h3>壁纸精灵</h3></body></html>".encode("utf-8"),
                             "text/html;charset=utf-8")

        params = dict(parse_qsl(split.query, keep_blank_values=True))
        files = []
        ctype = self.headers.get("Content-Type") or ""
        if body and "application/x-www-form-urlencoded" in ctype:
            params.update(parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True))
        elif body and "multipart/" in ctype:
            fields, files = parse_multipart(body, ctype)
            params.update(fields)

        with STATE.lock:
            if path.endswith("/v1/pay/orderquery.html"):
                print("%s %s orderquery goodsId=%s" % (stamp, self.command, params.get("goodsId", "")), flush=True)
                ctx = Ctx(params, files, base)
                return self.send_json(order_query(ctx))
            if not path.endswith("/index.php"):
                print("%s %s %s (unknown path)" % (stamp, self.command, path), flush=True)
                return self.send_json(refusal("接口不存在", 404), 404)
            name = (params.get("service") or "").strip()
            uid = params.get("userId") or params.get("user_id") or "-"
            print("%s %s %s user=%s%s" % (stamp, self.command, name or "(no service)", uid,
                                           " files=%d" % len(files) if files else ""), flush=True)
            entry = SERVICES.get(name.lower())
            if entry is None:
                return self.send_json(refusal("非法请求：接口服务%s不存在" % name, 400))
            fn, login, _ = entry
            ctx = Ctx(params, files, base)
            try:
                if login:
                    ctx.need_user()
                result = fn(ctx)
            except Refuse as r:
                print("    refused: %s" % r.msg, flush=True)
                result = refusal(r.msg, r.ret)
            except Exception as e:  # keep serving; report the fault to the client
                import traceback
                traceback.print_exc()
                result = refusal("服务器异常，请稍候再试", 500)
            return self.send_json(result)


def main():
    global STATE
    ap = argparse.ArgumentParser(description="Replacement server for the wallpaper app and its VIP module")
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--host", default="0.0.0.0")
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        data = json.load(f)
    upload_dir = tempfile.mkdtemp(prefix="wallpaper-uploads-")
    STATE = State(data, upload_dir)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.daemon_threads = True
    print("wallpaper server on http://%s:%d (%d services, uploads in %s)" % (args.host, args.port,
                                                                            len(SERVICES), upload_dir), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
        shutil.rmtree(upload_dir, ignore_errors=True)


if __name__ == "__main__":
    main()
