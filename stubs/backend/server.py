#!/usr/bin/env python3
"""Stand-in for the app's backend, which cannot be had here (Python 3 standard library only).

Answers are computed from the request and data.json; replies are {"code":200,"data":..}, an
unknown path, id or category {"code":404,"msg":..}, a bad request {"code":400,..}. Pictures it
hands out are solid-colour PNGs. The app's URLs name fixed hosts, so this is also the proxy end
the JVM proxy settings point at: plain HTTP arrives in absolute form, https as CONNECT, answered
with 200, then TLS (a self-signed certificate made with openssl at start) and HTTP/1.1.

Usage: python3 server.py [PORT]     (0 or nothing picks a free port; prints "listening on PORT")
"""
import colorsys, json, os, re, shutil, signal, ssl, struct, subprocess, sys, tempfile, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

PERSON_KEYS = ("id", "catid", "title", "byname", "birthday", "born", "occupation", "stature",
               "avoirdupois", "bwh", "description")


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


def num(body, key, default=None):
    v = body.get(key)
    if v is None or v == "":
        if default is None:
            raise ApiError(400, "missing " + key)
        return default
    try:
        return int(v)
    except (TypeError, ValueError):
        raise ApiError(400, "bad " + key)


class Data:
    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            self.d = d = json.load(f)
        self.cats = {c[0]: dict(zip(("catid", "title", "catdir", "parent"), c)) for c in d["cats"]}
        self.persons = {p[0]: dict(zip(PERSON_KEYS, p)) for p in d["persons"]}
        self.galleries = {}
        gid = d["firstId"]
        for catid, title, keywords, n, counts, pid in d["series"]:
            if pid:
                keywords += "," + self.persons[pid]["title"]
            for k in range(n):
                self.galleries[gid] = {"id": gid, "catid": catid, "title": "%s 第%d期" % (title, k + 1),
                                       "keywords": keywords, "n": counts[k % len(counts)], "person": pid}
                gid += 1
        self.redeemed = set()
        self.lock = threading.Lock()

    def cat(self, catid):
        if catid not in self.cats:
            raise ApiError(404, "no category %d" % catid)
        return self.cats[catid]

    def children(self, catid):
        return [c for c in self.cats.values() if c["parent"] == catid]

    def subtree(self, catid):
        ids = {catid}
        for c in self.children(catid):
            ids |= self.subtree(c["catid"])
        return ids

    def is_baike(self, catid):
        c = self.cats.get(catid)
        while c and c["parent"]:
            c = self.cats.get(c["parent"])
        return bool(c) and c["title"] == "百科"

    def gallery(self, g, host):
        return {"id": g["id"], "catid": g["catid"], "title": g["title"], "keywords": g["keywords"],
                "thumb": "http://%s/img/%d-1.png" % (host, g["id"])}

    def person(self, p, host):
        return {"id": p["id"], "catid": p["catid"], "title": p["title"], "keywords": p["byname"],
                "thumb": "http://%s/img/p%d.png" % (host, p["id"])}

    def galleries_in(self, ids):
        return sorted((g for g in self.galleries.values() if g["catid"] in ids), key=lambda g: -g["id"])

    def items(self, catid, host):
        """Entries of a category and its sub-categories: persons (by id) under 百科, else galleries
        newest first."""
        ids = self.subtree(self.cat(catid)["catid"])
        if self.is_baike(catid):
            return [self.person(p, host) for p in sorted(self.persons.values(), key=lambda p: p["id"])
                    if p["catid"] in ids]
        return [self.gallery(g, host) for g in self.galleries_in(ids)]


def page_of(items, body):
    page = max(1, num(body, "page", 1))
    limit = max(1, num(body, "limit", 0) or num(body, "size", 20))
    return {"count": len(items), "page": page, "list": items[(page - 1) * limit: page * limit]}


# ---- endpoints: (data, request body or query, host) -> "data" of the reply
def navigation(db, body, host):
    out = []
    for c in db.children(0):
        kids = [{"catid": k["catid"], "title": k["title"], "catdir": k["catdir"]}
                for k in db.children(c["catid"])]
        out.append({"catid": c["catid"], "title": c["title"], "catdir": c["catdir"], "children": kids})
    return out


def get_version(db, body, host):
    code, name, desc = max(db.d["builds"], key=lambda b: b[0])
    return {"versionCode": code, "versionName": name, "desc": desc,
            "url": "http://%s/download/gallery-%s.apk" % (host, name)}


def home(db, body, host):
    position = [{k: v for k, v in db.gallery(db.galleries[i], host).items() if k != "keywords"}
                for i in db.d["position"] if i in db.galleries]
    rows, baike = [], []
    for c in db.children(0):
        if db.is_baike(c["catid"]):
            baike += db.items(c["catid"], host)
        else:
            rows.append({"id": c["catid"], "title": c["title"], "alias": c["catdir"],
                         "list": db.items(c["catid"], host)[:db.d["homeRows"]]})
    return {"position": position, "list": rows, "baike": baike[:db.d["homeBaike"]]}


def cat_groups(db, body, host):
    catid = num(body, "catid")
    size = max(1, num(body, "size", 8))
    groups = db.children(db.cat(catid)["catid"]) or [db.cats[catid]]
    out = []
    for g in groups:
        parent = db.cats.get(g["parent"], g)
        out.append({"id": g["catid"], "title": g["title"], "parent_title": parent["title"],
                    "parent_id": parent["catid"], "data": db.items(g["catid"], host)[:size]})
    return out


def list_content(db, body, host):
    return page_of(db.items(num(body, "catid"), host), body)


def baike(db, body, host):
    catid = num(body, "catid")
    db.cat(catid)
    if not db.is_baike(catid):
        raise ApiError(404, "category %d is not under 百科" % catid)
    return page_of(db.items(catid, host), body)


def search(db, body, host):
    kw = str(body.get("keyword") or "").strip().lower()
    found = [db.gallery(g, host) for g in db.galleries_in(set(db.cats))
             if kw and (kw in g["title"].lower() or kw in g["keywords"].lower())]
    return page_of(found, body)


def relevant(db, body, host):
    limit = max(1, num(body, "limit", 0) or num(body, "size", 8))
    return db.items(num(body, "catid"), host)[:limit]


def info(db, body, host):
    gid = num(body, "id")
    g = db.galleries.get(gid)
    if not g:
        raise ApiError(404, "no gallery %d" % gid)
    same = [i for i, o in db.galleries.items() if o["catid"] == g["catid"]]
    older, newer = [i for i in same if i < gid], [i for i in same if i > gid]

    def link(i):
        return {"catid": db.galleries[i]["catid"], "id": i, "title": db.galleries[i]["title"]}
    # prev is the gallery published before this one (lower id), next the one after.
    return {"id": gid, "catid": g["catid"], "title": g["title"], "keywords": g["keywords"],
            "imgArr": ["http://%s/img/%d-%d.png" % (host, gid, n) for n in range(1, g["n"] + 1)],
            "prev": link(max(older)) if older else None, "next": link(min(newer)) if newer else None}


def nvbaike(db, body, host):
    pid = num(body, "id")
    p = db.persons.get(pid)
    if not p:
        raise ApiError(404, "no person %d" % pid)
    n = db.d["sectionSize"]
    own = [g for g in db.galleries_in(set(db.cats)) if g["person"] == pid]
    cats = {g["catid"] for g in own}
    related = [g for g in db.galleries_in(cats) if g["person"] != pid]
    others = sorted(db.persons)
    at = others.index(pid)
    others = [db.persons[i] for i in others[at + 1:] + others[:at]]
    person = dict(p, thumb="http://%s/img/p%d.png" % (host, pid))
    return {"info": person, "latestPhoto": [db.gallery(g, host) for g in own[:n]],
            "relatedPhoto": [db.gallery(g, host) for g in related[:n]],
            "randomBeauty": [db.person(o, host) for o in others[:n]]}


def sel_trans_id(db, body, host):
    app_id, trans_id = str(body.get("appID") or ""), str(body.get("trans_id") or "")
    if not app_id.strip() or not trans_id.strip():
        raise ApiError(400, "appID and trans_id are required")
    with db.lock:  # a reward transaction counts once
        first = (app_id, trans_id) not in db.redeemed
        db.redeemed.add((app_id, trans_id))
    return {"appID": app_id, "trans_id": trans_id, "isValid": first}


ROUTES = {"/api/navigation": navigation, "/api/getVersion": get_version, "/api/home": home,
          "/api/list": cat_groups, "/api/listContent": list_content, "/api/baike": baike,
          "/api/search": search, "/api/relevant": relevant, "/api/info": info,
          "/api/nvbaike": nvbaike, "/SelTransID": sel_trans_id}


# ---- pictures
def make_png(rgb, w=64, h=64):
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    raw = (b"\x00" + bytes(rgb) * w) * h
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def picture(db, path):
    """PNG for /img/<gallery>-<n>.png or /img/p<person>.png; a hue of its own for each picture."""
    m = re.fullmatch(r"/img/(?:(\d+)-(\d+)|p(\d+))\.png", path)
    if not m:
        return None
    if m.group(3):
        if int(m.group(3)) not in db.persons:
            return None
        index = 10000 + int(m.group(3))
    else:
        g = db.galleries.get(int(m.group(1)))
        if not g or not 1 <= int(m.group(2)) <= g["n"]:
            return None
        index = g["id"] * 8 + int(m.group(2))
    rgb = colorsys.hsv_to_rgb(index * 0.618033988749895 % 1, 0.55, 0.85)
    return make_png(tuple(int(c * 255) for c in rgb))


# ---- transport
class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"  # keep-alive: every reply carries Content-Length
    db = None
    tls_ctx = None
    tunnel_host = None

    def log_message(self, fmt, *args):
        sys.stderr.write("[backend] %s%s\n" % ("tls " if self.tunnel_host else "", fmt % args))

    def do_CONNECT(self):
        self.send_response(200, "Connection Established")
        self.end_headers()
        try:
            tls = self.tls_ctx.wrap_socket(self.connection, server_side=True)
        except (ssl.SSLError, OSError) as e:
            self.log_message("TLS handshake failed: %s", e)
            self.close_connection = True
            return
        # the request loop of BaseHTTPRequestHandler goes on over the TLS streams
        self.connection = self.request = tls
        self.rfile, self.wfile = tls.makefile("rb"), tls.makefile("wb")
        self.tunnel_host = self.path.rsplit(":", 1)[0]
        self.close_connection = False

    def finish(self):
        try:
            super().finish()
        finally:
            if self.tunnel_host:
                try:
                    self.connection.close()
                except OSError:
                    pass

    def target(self):
        u = urlsplit(self.path)
        host = self.tunnel_host or u.netloc or self.headers.get("Host", "localhost")
        return host, re.sub(r"/{2,}", "/", u.path or "/"), dict(parse_qsl(u.query))

    def reply(self, status, ctype, payload):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)
        self.wfile.flush()

    def answer(self, raw):
        host, path, query = self.target()
        if self.command == "GET" and path.startswith("/img/"):
            png = picture(self.db, path)
            if png:
                return self.reply(200, "image/png", png)
        try:
            fn = ROUTES.get(path)
            if not fn:
                raise ApiError(404, "no such path " + path)
            try:
                body = json.loads(raw) if raw.strip() else {}
            except ValueError:
                raise ApiError(400, "body is not JSON")
            if not isinstance(body, dict):
                raise ApiError(400, "body is not a JSON object")
            out = {"code": 200, "data": fn(self.db, {**query, **body}, host)}
        except ApiError as e:
            out = {"code": e.code, "msg": e.msg}
        self.reply(out["code"], "application/json; charset=utf-8",
                   json.dumps(out, ensure_ascii=False).encode("utf-8"))

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def do_GET(self):
        self.answer(b"")


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        sys.stderr.write("[backend] connection error: %s\n" % (sys.exc_info()[1],))


def make_tls_context(tmpdir):
    cert, key = os.path.join(tmpdir, "cert.pem"), os.path.join(tmpdir, "key.pem")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", key,
                    "-out", cert, "-days", "2", "-subj", "/CN=backend-standin", "-addext",
                    "subjectAltName=DNS:*.example,DNS:*.gallery.example,DNS:localhost,IP:127.0.0.1"],
                   check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    ctx.set_alpn_protocols(["http/1.1"])  # HTTP/1.1 only, never h2
    return ctx


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    for sig in (signal.SIGTERM, signal.SIGINT):
        signal.signal(sig, lambda *_: sys.exit(0))
    Handler.db = Data(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    tmpdir = tempfile.mkdtemp(prefix="backend-standin-")
    srv = None
    try:
        Handler.tls_ctx = make_tls_context(tmpdir)
        srv = Server(("127.0.0.1", port), Handler)
        print("listening on %d" % srv.server_address[1], flush=True)
        srv.serve_forever()
    finally:
        if srv:
            srv.server_close()
        shutil.rmtree(tmpdir, ignore_errors=True)


if __name__ == "__main__":
    main()
